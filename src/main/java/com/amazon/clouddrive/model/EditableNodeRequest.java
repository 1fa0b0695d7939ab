/*
 * Carries the same nine editable node attributes as EditableNode, but as a request type,
 * implementing CloudDriveRequest and IEditableNode with plain getters and setters. A caller fills
 * it through the setters, and whatever it sets, null included, is exactly what the request holds,
 * since nothing is validated or copied. hashCode sums the field hashes. compareTo accepts any
 * CloudDriveRequest and orders EditableNodeRequest instances field by field. equals means
 * compareTo returned zero, so all three agree on which fields count.
 */
package com.amazon.clouddrive.model;

import java.util.List;
import java.util.Map;

/**
 * Class to represent a node that can be changed
 * 
 */

public class EditableNodeRequest implements CloudDriveRequest, IEditableNode {

    /**
     * All nine fields take part in hashCode and compareTo. A new field is ignored by equality and
     * ordering until it is added to both.
     */
    private String name;
    private String description;
    /**
     * The caller's list is held as is, so edits to it after setParents change this request's hash
     * and comparisons.
     */
    private List<String> parents;
    private String id;
    private ContentProperties contentProperties;
    /**
     * A map of maps, stored by reference without copying or checking either level.
     */
    private Map<String, Map<String, String>> properties;
    private String kind;
    private List<String> labels;
    /**
     * Status starts as null until set, and, like the other eight fields, a null value adds nothing
     * to the hash and sorts first in compareTo.
     */
    private String status;

    /*
     * (non-Javadoc)
     * 
     * @see com.amazon.clouddrive.model.IEditableNode#getName()
     */
    public String getName() {
        return name;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.amazon.clouddrive.model.IEditableNode#setName(java.lang.String)
     */
    public void setName(String name) {
        this.name = name;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.amazon.clouddrive.model.IEditableNode#getDescription()
     */
    public String getDescription() {
        return description;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.amazon.clouddrive.model.IEditableNode#setDescription(java.lang.String)
     */
    public void setDescription(String description) {
        this.description = description;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.amazon.clouddrive.model.IEditableNode#getParents()
     */
    public List<String> getParents() {
        return parents;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.amazon.clouddrive.model.IEditableNode#setParents(java.util.List)
     */
    public void setParents(List<String> parents) {
        this.parents = parents;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.amazon.clouddrive.model.IEditableNode#getId()
     */
    public String getId() {
        return id;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.amazon.clouddrive.model.IEditableNode#setId(java.lang.String)
     */
    public void setId(String id) {
        this.id = id;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.amazon.clouddrive.model.IEditableNode#getContentProperties()
     */
    public ContentProperties getContentProperties() {
        return contentProperties;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.amazon.clouddrive.model.IEditableNode#setContentProperties(com.
     * amazon.clouddrive.model.ContentProperties)
     */
    public void setContentProperties(ContentProperties contentProperties) {
        this.contentProperties = contentProperties;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.amazon.clouddrive.model.IEditableNode#getProperties()
     */
    public Map<String, Map<String, String>> getProperties() {
        return properties;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.amazon.clouddrive.model.IEditableNode#setProperties(java.util.Map)
     */
    public void setProperties(Map<String, Map<String, String>> properties) {
        this.properties = properties;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.amazon.clouddrive.model.IEditableNode#getKind()
     */
    public String getKind() {
        return kind;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.amazon.clouddrive.model.IEditableNode#setKind(java.lang.String)
     */
    public void setKind(String kind) {
        this.kind = kind;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.amazon.clouddrive.model.IEditableNode#getLabels()
     */
    public List<String> getLabels() {
        return labels;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.amazon.clouddrive.model.IEditableNode#setLabels(java.util.List)
     */
    public void setLabels(List<String> labels) {
        this.labels = labels;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.amazon.clouddrive.model.IEditableNode#getStatus()
     */
    public String getStatus() {
        return status;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.amazon.clouddrive.model.IEditableNode#setStatus(java.lang.String)
     */
    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Starts at 1 and adds each non-null field's hash. A request with only name set to "x" hashes
     * to 120 + 1 = 121, and an empty request hashes to 1. Overflow wraps around without error.
     */
    @Override
    public int hashCode() {
        return (getName() == null ? 0 : getName().hashCode()) + 1 +
                (getDescription() == null ? 0 : getDescription().hashCode()) +
                (getParents() == null ? 0 : getParents().hashCode()) +
                (getId() == null ? 0 : getId().hashCode()) +
                (getContentProperties() == null ? 0 : getContentProperties().hashCode()) +
                (getProperties() == null ? 0 : getProperties().hashCode()) +
                (getKind() == null ? 0 : getKind().hashCode()) +
                (getLabels() == null ? 0 : getLabels().hashCode()) +
                (getStatus() == null ? 0 : getStatus().hashCode());

    }

    /**
     * Matches only another EditableNodeRequest. Beyond the identity shortcut, equality is whatever
     * compareTo decides from the nine fields.
     */
    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof EditableNodeRequest)) {
            return false;
        }
        EditableNodeRequest that = (EditableNodeRequest) other;
        return (this.compareTo(that) == 0);
    }

    /**
     * Compares against any CloudDriveRequest. Null gives -1, and a request of any other type gives
     * 1, placing this one after it. For two EditableNodeRequest objects the fields are checked
     * from name to status, and the first field that does not tie decides the result.
     */
    public int compareTo(CloudDriveRequest other) {
        if (other == null) {
            return -1;
        } else if (other == this) {
            return 0;
        } else if (!(other instanceof EditableNodeRequest)) {
            return 1;
        }

        // The instanceof test above guarantees this cast succeeds.
        EditableNodeRequest o = (EditableNodeRequest) other;
        // Scratch values shared by the hash-code fallback in each field block.
        int hashValue1;
        int hashValue2;
        Object comparable11 = this.getName();
        Object comparable12 = o.getName();
        // Identical references, both null included, tie at once and move on to description.
        if (comparable11 != comparable12) {
            if (comparable11 == null) {
                return -1;
            } else if (comparable12 == null) {
                return 1;
            } else if (comparable11 instanceof Comparable) {
                int val = ((Comparable) comparable11).compareTo(comparable12);
                if (val != 0) {
                    return val;
                }
            } else if (!comparable11.equals(comparable12)) {
                hashValue1 = comparable11.hashCode();
                hashValue2 = comparable12.hashCode();
                if (hashValue1 < hashValue2) {
                    return -1;
                } else if (hashValue1 > hashValue2) {
                    return 1;
                }
            }
        }

        // Description is reached only after the names tie, and it follows the same rules: null
        // first, then Comparable, then hash code.
        Object comparable21 = this.getDescription();
        Object comparable22 = o.getDescription();
        if (comparable21 != comparable22) {
            if (comparable21 == null) {
                return -1;
            } else if (comparable22 == null) {
                return 1;
            } else if (comparable21 instanceof Comparable) {
                int val = ((Comparable) comparable21).compareTo(comparable22);
                if (val != 0) {
                    return val;
                }
            } else if (!comparable21.equals(comparable22)) {
                hashValue1 = comparable21.hashCode();
                hashValue2 = comparable22.hashCode();
                if (hashValue1 < hashValue2) {
                    return -1;
                } else if (hashValue1 > hashValue2) {
                    return 1;
                }
            }
        }

        // Lists are not Comparable in the standard library, so parents are ordered through equals
        // and, failing that, by the difference in their list hash codes.
        Object comparable31 = this.getParents();
        Object comparable32 = o.getParents();
        if (comparable31 != comparable32) {
            if (comparable31 == null) {
                return -1;
            } else if (comparable32 == null) {
                return 1;
            } else if (comparable31 instanceof Comparable) {
                int val = ((Comparable) comparable31).compareTo(comparable32);
                if (val != 0) {
                    return val;
                }
            } else if (!comparable31.equals(comparable32)) {
                hashValue1 = comparable31.hashCode();
                hashValue2 = comparable32.hashCode();
                if (hashValue1 < hashValue2) {
                    return -1;
                } else if (hashValue1 > hashValue2) {
                    return 1;
                }
            }
        }

        // The id ranks fourth, so it only breaks ties left by name, description and parents.
        Object comparable41 = this.getId();
        Object comparable42 = o.getId();
        if (comparable41 != comparable42) {
            if (comparable41 == null) {
                return -1;
            } else if (comparable42 == null) {
                return 1;
            } else if (comparable41 instanceof Comparable) {
                int val = ((Comparable) comparable41).compareTo(comparable42);
                if (val != 0) {
                    return val;
                }
            } else if (!comparable41.equals(comparable42)) {
                hashValue1 = comparable41.hashCode();
                hashValue2 = comparable42.hashCode();
                if (hashValue1 < hashValue2) {
                    return -1;
                } else if (hashValue1 > hashValue2) {
                    return 1;
                }
            }
        }

        // The Comparable path applies only if the content properties object implements Comparable.
        // Otherwise equals and then hashCode decide.
        Object comparable51 = this.getContentProperties();
        Object comparable52 = o.getContentProperties();
        if (comparable51 != comparable52) {
            if (comparable51 == null) {
                return -1;
            } else if (comparable52 == null) {
                return 1;
            } else if (comparable51 instanceof Comparable) {
                int val = ((Comparable) comparable51).compareTo(comparable52);
                if (val != 0) {
                    return val;
                }
            } else if (!comparable51.equals(comparable52)) {
                hashValue1 = comparable51.hashCode();
                hashValue2 = comparable52.hashCode();
                if (hashValue1 < hashValue2) {
                    return -1;
                } else if (hashValue1 > hashValue2) {
                    return 1;
                }
            }
        }

        // Standard maps are not Comparable, so this map is ordered with equals and then by hash
        // code.
        Object comparable61 = this.getProperties();
        Object comparable62 = o.getProperties();
        if (comparable61 != comparable62) {
            if (comparable61 == null) {
                return -1;
            } else if (comparable62 == null) {
                return 1;
            } else if (comparable61 instanceof Comparable) {
                int val = ((Comparable) comparable61).compareTo(comparable62);
                if (val != 0) {
                    return val;
                }
            } else if (!comparable61.equals(comparable62)) {
                hashValue1 = comparable61.hashCode();
                hashValue2 = comparable62.hashCode();
                if (hashValue1 < hashValue2) {
                    return -1;
                } else if (hashValue1 > hashValue2) {
                    return 1;
                }
            }
        }

        // Kind is a String, so a non-null pair compares lexicographically once every earlier field
        // has tied.
        Object comparable71 = this.getKind();
        Object comparable72 = o.getKind();
        if (comparable71 != comparable72) {
            if (comparable71 == null) {
                return -1;
            } else if (comparable72 == null) {
                return 1;
            } else if (comparable71 instanceof Comparable) {
                int val = ((Comparable) comparable71).compareTo(comparable72);
                if (val != 0) {
                    return val;
                }
            } else if (!comparable71.equals(comparable72)) {
                hashValue1 = comparable71.hashCode();
                hashValue2 = comparable72.hashCode();
                if (hashValue1 < hashValue2) {
                    return -1;
                } else if (hashValue1 > hashValue2) {
                    return 1;
                }
            }
        }

        // Labels use the same fallback as parents. Two lists with the same elements in a different
        // order are unequal and are ordered by hash code.
        Object comparable81 = this.getLabels();
        Object comparable82 = o.getLabels();
        if (comparable81 != comparable82) {
            if (comparable81 == null) {
                return -1;
            } else if (comparable82 == null) {
                return 1;
            } else if (comparable81 instanceof Comparable) {
                int val = ((Comparable) comparable81).compareTo(comparable82);
                if (val != 0) {
                    return val;
                }
            } else if (!comparable81.equals(comparable82)) {
                hashValue1 = comparable81.hashCode();
                hashValue2 = comparable82.hashCode();
                if (hashValue1 < hashValue2) {
                    return -1;
                } else if (hashValue1 > hashValue2) {
                    return 1;
                }
            }
        }

        // Status is the final key. Getting past this block means every field tied.
        Object comparable91 = this.getStatus();
        Object comparable92 = o.getStatus();
        if (comparable91 != comparable92) {
            if (comparable91 == null) {
                return -1;
            } else if (comparable92 == null) {
                return 1;
            } else if (comparable91 instanceof Comparable) {
                int val = ((Comparable) comparable91).compareTo(comparable92);
                if (val != 0) {
                    return val;
                }
            } else if (!comparable91.equals(comparable92)) {
                hashValue1 = comparable91.hashCode();
                hashValue2 = comparable92.hashCode();
                if (hashValue1 < hashValue2) {
                    return -1;
                } else if (hashValue1 > hashValue2) {
                    return 1;
                }
            }
        }

        // All nine fields tied, which equals takes to mean the two requests are equal.
        return 0;
    }
}
