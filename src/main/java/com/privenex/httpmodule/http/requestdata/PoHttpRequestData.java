package com.privenex.httpmodule.http.requestdata;

/**
 * The request a server result answers; results only keep a reference to it.
 */
public class PoHttpRequestData {
}
