package com.privenex.office.pdf;

import com.privenex.common.objects.Annotation;

/** An annotation of the viewer's list with the time it was listed. */
public class AnnotationItemInfo
{
	private final Annotation mAnnotation;
	/**
	 * Set by the caller; EvAnnotationManager gives every item of one reload the same value.
	 */
	private final long mTime;

	public AnnotationItemInfo(Annotation annotation, long time)
	{
		mAnnotation = annotation;
		mTime = time;
	}

	public Annotation getAnnotation() { return mAnnotation; }
	public long getTime() { return mTime; }
}
