package com.amazon.clouddrive.model;

import java.util.List;
import java.util.Map;

/* Stand-in for the Amazon Cloud Drive SDK (not Amazon's code): the fields of a node a request can set. */
public interface IEditableNode {
	String getName();
	void setName(String name);
	String getDescription();
	void setDescription(String description);
	List<String> getParents();
	void setParents(List<String> parents);
	String getId();
	void setId(String id);
	ContentProperties getContentProperties();
	void setContentProperties(ContentProperties contentProperties);
	Map<String, Map<String, String>> getProperties();
	void setProperties(Map<String, Map<String, String>> properties);
	String getKind();
	void setKind(String kind);
	List<String> getLabels();
	void setLabels(List<String> labels);
	String getStatus();
	void setStatus(String status);
}
