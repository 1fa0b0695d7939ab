package com.privenex.common.objects;

/**
 * A PDF annotation (note, highlight, shape...) as the viewer selects it. Written bare: the inline
 * popup only hands the selected one back to the viewer; it grows with the PDF viewer's issue.
 */
public class Annotation
{
}
