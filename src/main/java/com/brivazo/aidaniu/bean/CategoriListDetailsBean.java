/*
 * Holds a response with an int code and a String msg around one DataBean, which is the root of a
 * tree of entries. Each level carries the same icon strings, a name, an id, a reactId and an int
 * sceneQaType. The tree runs from DataBean to a list of Children, from each Children to a list of
 * Childrenx, and then through further Childrenx lists with no depth limit. All state is plain
 * fields set through setters, and no method validates or reads another object's fields. Callers
 * must null-check every list and reference before walking down.
 */
package com.brivazo.aidaniu.bean;

import java.util.List;

/**
 * Top-level holder. code reads 0 and data and msg read null until their setters run, so a caller
 * cannot tell a missing code from an explicit 0.
 */
public class CategoriListDetailsBean {

    private int code;
    /**
     * A single root object, not a list, so the tree always has exactly one top entry once set;
     * getData returns null before setData is called.
     */
    private DataBean data;
    private String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Root entry of the tree. Unlike Children and Childrenx it has no question field and does not
     * override toString, so printing it gives Object's default class name and hash form.
     */
    public static class DataBean {

        /**
         * First level of the tree. setChildren keeps the passed list itself, not a copy, so later
         * changes the caller makes to that list show through getChildren.
         */
        private List<Children> children;
        /**
         * The six icon strings are stored independently and nothing pairs a plain icon with its
         * Focus variant, so either one may be null while the other is set.
         */
        private String icon;
        private String iconFocus;
        private String iconLeft;
        private String iconLeftFocus;
        private String iconXnDefault;
        private String iconXnFocus;
        private String name;
        private String id;
        /**
         * id and reactId are separate strings and no method here relates them or checks that
         * either is non-empty.
         */
        private String reactId;
        /**
         * A primitive int, so a value that was never set reads as 0 and cannot be told apart from
         * an explicit 0.
         */
        private int sceneQaType;

        public void setIconLeft(String iconLeft) {
            this.iconLeft = iconLeft;
        }

        public String getIconLeft() {
            return iconLeft;
        }

        public void setIconXnFocus(String iconXnFocus) {
            this.iconXnFocus = iconXnFocus;
        }

        public String getIconXnFocus() {
            return iconXnFocus;
        }

        public void setIconFocus(String iconFocus) {
            this.iconFocus = iconFocus;
        }

        public String getIconFocus() {
            return iconFocus;
        }

        public void setIconLeftFocus(String iconLeftFocus) {
            this.iconLeftFocus = iconLeftFocus;
        }

        public String getIconLeftFocus() {
            return iconLeftFocus;
        }

        public void setChildren(List<Children> children) {
            this.children = children;
        }

        public List<Children> getChildren() {
            return children;
        }

        public void setSceneQaType(int sceneQaType) {
            this.sceneQaType = sceneQaType;
        }

        public int getSceneQaType() {
            return sceneQaType;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getIcon() {
            return icon;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }

        public void setIconXnDefault(String iconXnDefault) {
            this.iconXnDefault = iconXnDefault;
        }

        public String getIconXnDefault() {
            return iconXnDefault;
        }

        public void setReactId(String reactId) {
            this.reactId = reactId;
        }

        public String getReactId() {
            return reactId;
        }

        /**
         * Second level. It mirrors DataBean's fields and adds question, but its own list holds
         * Childrenx rather than Children, so the element type changes with depth.
         */
        public static class Children {

            /**
             * Entries one level down; below this point the nesting recurses through
             * Childrenx.childrenx.
             */
            private List<Childrenx> children;
            private String icon;
            private String iconFocus;
            private String iconLeft;
            private String iconLeftFocus;
            private String iconXnDefault;
            private String iconXnFocus;
            private String name;
            /**
             * question exists only from this level down, because DataBean has no such field.
             */
            private String question;
            private String id;
            private String reactId;
            private int sceneQaType;

            public void setIconLeft(String iconLeft) {
                this.iconLeft = iconLeft;
            }

            public String getIconLeft() {
                return iconLeft;
            }

            public void setIconXnFocus(String iconXnFocus) {
                this.iconXnFocus = iconXnFocus;
            }

            public String getIconXnFocus() {
                return iconXnFocus;
            }

            public void setIconFocus(String iconFocus) {
                this.iconFocus = iconFocus;
            }

            public String getIconFocus() {
                return iconFocus;
            }

            public void setQuestion(String question) {
                this.question = question;
            }

            public String getQuestion() {
                return question;
            }

            public void setSceneQaType(int sceneQaType) {
                this.sceneQaType = sceneQaType;
            }

            public int getSceneQaType() {
                return sceneQaType;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public String getIcon() {
                return icon;
            }

            public void setIconXnDefault(String iconXnDefault) {
                this.iconXnDefault = iconXnDefault;
            }

            public String getIconXnDefault() {
                return iconXnDefault;
            }

            public void setIconLeftFocus(String iconLeftFocus) {
                this.iconLeftFocus = iconLeftFocus;
            }

            public String getIconLeftFocus() {
                return iconLeftFocus;
            }

            /**
             * Returns the stored list directly, or null if it was never set, so callers must treat
             * null and an empty list as two separate cases.
             */
            public List<Childrenx> getChildren() {
                return children;
            }

            public void setChildren(List<Childrenx> children) {
                this.children = children;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getName() {
                return name;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getId() {
                return id;
            }

            public void setReactId(String reactId) {
                this.reactId = reactId;
            }

            public String getReactId() {
                return reactId;
            }

            /**
             * Builds a one-line dump with the fields in an order different from their declaration.
             * The children list is printed through List.toString, which calls toString on each
             * Childrenx. Childrenx does not override that method, so each nested entry appears
             * only as its class name and hash. A list that was never set prints as children=null.
             */
            @Override
            public String toString() {
                return "Children{" +
                        "iconLeft='" + iconLeft + '\'' +
                        ", iconXnFocus='" + iconXnFocus + '\'' +
                        ", iconFocus='" + iconFocus + '\'' +
                        ", question='" + question + '\'' +
                        ", sceneQaType=" + sceneQaType +
                        ", icon='" + icon + '\'' +
                        ", iconXnDefault='" + iconXnDefault + '\'' +
                        ", iconLeftFocus='" + iconLeftFocus + '\'' +
                        ", children=" + children +
                        ", name='" + name + '\'' +
                        ", id='" + id + '\'' +
                        ", reactId='" + reactId + '\'' +
                        '}';
            }

            /**
             * Third and deeper levels. It has the same fields as Children, but its self-typed list
             * lets any depth be represented. A recursive walk over childrenx assumes the data
             * forms a tree, because no check stops an entry from appearing inside its own
             * childrenx.
             */
            public static class Childrenx {

                /**
                 * This list is named childrenx, with the accessors getChildrenx and setChildrenx.
                 * Code that walks all levels must call getChildren on Children but getChildrenx
                 * here.
                 */
                private List<Childrenx> childrenx;
                private String icon;
                private String iconFocus;
                private String iconLeft;
                private String iconLeftFocus;
                private String iconXnDefault;
                private String iconXnFocus;
                private String name;
                private String question;
                private String id;
                private String reactId;
                /**
                 * Like the other levels, this primitive int reads 0 when unset.
                 */
                private int sceneQaType;

                public void setIconLeft(String iconLeft) {
                    this.iconLeft = iconLeft;
                }

                public String getIconLeft() {
                    return iconLeft;
                }

                public void setIconXnFocus(String iconXnFocus) {
                    this.iconXnFocus = iconXnFocus;
                }

                public String getIconXnFocus() {
                    return iconXnFocus;
                }

                public void setIconFocus(String iconFocus) {
                    this.iconFocus = iconFocus;
                }

                public String getIconFocus() {
                    return iconFocus;
                }

                public void setQuestion(String question) {
                    this.question = question;
                }

                public String getQuestion() {
                    return question;
                }

                public void setSceneQaType(int sceneQaType) {
                    this.sceneQaType = sceneQaType;
                }

                public int getSceneQaType() {
                    return sceneQaType;
                }

                public void setIcon(String icon) {
                    this.icon = icon;
                }

                public String getIcon() {
                    return icon;
                }

                public void setIconXnDefault(String iconXnDefault) {
                    this.iconXnDefault = iconXnDefault;
                }

                public String getIconXnDefault() {
                    return iconXnDefault;
                }

                public void setIconLeftFocus(String iconLeftFocus) {
                    this.iconLeftFocus = iconLeftFocus;
                }

                public String getIconLeftFocus() {
                    return iconLeftFocus;
                }

                /**
                 * Returns null for a leaf whose list was never set, so a recursive walk should
                 * stop on both null and empty.
                 */
                public List<Childrenx> getChildrenx() {
                    return childrenx;
                }

                public void setChildrenx(List<Childrenx> childrenx) {
                    this.childrenx = childrenx;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getName() {
                    return name;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getId() {
                    return id;
                }

                public void setReactId(String reactId) {
                    this.reactId = reactId;
                }

                public String getReactId() {
                    return reactId;
                }
            }
        }
    }
}
