/*
 * Holds the editable attributes of a node as plain mutable fields behind IEditableNode getters and
 * setters: name, description, parent ids, id, content properties, a two-level string property map,
 * kind, labels and status. Equality, hashing and ordering all come from those same nine values.
 * hashCode sums their hashes, compareTo walks them in a fixed order and stops at the first
 * difference, and equals asks compareTo for zero. Setters keep whatever reference they are given,
 * so changing a field, or a list or map passed in, changes how the object hashes and sorts. Change
 * instances before they go into hash- or tree-based collections, not while they are stored there.
 */
package com.amazon.clouddrive.model;

import java.util.List;
import java.util.Map;

/**
 * Class to represent a node that can be changed
 * 
 */
public class EditableNode implements IEditableNode, Comparable<EditableNode> {

    /**
     * Each of these nine fields feeds both hashCode and compareTo. A field added here plays no
     * part in equality or ordering until it is also added to both methods.
     */
    private String name;
    private String description;
    /**
     * The setter stores the caller's list itself, not a copy. Later edits to that list show up in
     * this node's hash and comparisons.
     */
    private List<String> parents;
    private String id;
    private ContentProperties contentProperties;
    /**
     * Outer keys lead to inner string-to-string maps. The setter neither copies nor checks either
     * level.
     */
    private Map<String, Map<String, String>> properties;
    private String kind;
    private List<String> labels;
    /**
     * Like the other fields, status starts as null until its setter runs, and a null status is
     * handled by hashCode and compareTo like any other null field.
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
     * Adds the nine field hashes plus 1, and a null field counts as 0. With every field null the
     * result is 1. With only name set to "a" it is 97 + 1 = 98. Integer addition wraps around on
     * overflow without error. Ties in compareTo mean equal hash codes for each field, so equal
     * objects hash alike.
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
     * Only another EditableNode can match. The identity check skips the field walk, and otherwise
     * the answer is whether compareTo returns 0, so the same nine fields decide equality and
     * ordering.
     */
    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof EditableNode)) {
            return false;
        }
        EditableNode that = (EditableNode) other;
        return (this.compareTo(that) == 0);
    }

    /**
     * Orders by name, description, parents, id, content properties, properties, kind, labels, then
     * status, and returns at the first field that does not tie. A null argument gives -1. Within a
     * field, the same reference or both null is a tie, and a null value sorts before a non-null
     * one. A Comparable value uses its own compareTo. Any other unequal pair is ordered by hash
     * code.
     */
    public int compareTo(EditableNode o) {
        if (o == null) {
            return -1;
        } else if (o == this) {
            return 0;
        }
        // Scratch values reused by the hash-code fallback in every field block below.
        int hashValue1;
        int hashValue2;
        Object comparable11 = this.getName();
        Object comparable12 = o.getName();
        // The reference test comes first: identical references, both null included, go straight on
        // to the next field.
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

        // Reached only when the names tied. Description is compared with the same null-first,
        // Comparable-then-hash rules.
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

        // Standard List implementations are not Comparable, so parents go through the equals and
        // hash-code fallback. Two lists holding "p1" tie, while two different lists are ordered by
        // their list hash codes.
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

        // The id is checked only after name, description and parents all tie, so two nodes with
        // different ids can still be ordered by name first.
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

        // Content properties use the Comparable branch only if the stored object implements
        // Comparable. Otherwise equals, then hashCode, decide.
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

        // Standard maps are not Comparable, so this two-level map is compared with equals and then
        // by hash code.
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

        // Kind is a String, so a non-null pair compares lexicographically, after every earlier
        // field has tied.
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

        // Labels, like parents, fall through to the equals and hash-code path. Order inside the
        // list matters, since list equality and list hash codes depend on element order.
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

        // Status is the last key. Passing this block means all nine fields tied.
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

        // Every field tied, and equals reads this zero as the two nodes being equal.
        return 0;
    }

}
