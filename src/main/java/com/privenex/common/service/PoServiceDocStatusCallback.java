/*
 * Notifications for document load completion, save completion and document finish.
 */
package com.privenex.common.service;

public interface PoServiceDocStatusCallback {
	void onDocumentLoadComplete();
	void onDocumentSaveComplete();
	void onDocumentFinished();
}
