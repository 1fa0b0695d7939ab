package com.privenex.filemanager.webstorage.parcel;

/**
 * The folder totals under the name the ucloud operations use.
 */
public class FileProperty extends com.privenex.filemanager.webstorage.FileProperty {
}
