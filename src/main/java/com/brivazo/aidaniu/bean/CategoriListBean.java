/*
 * Holds a response made of an integer code, a message and one DataBean, which roots a category
 * tree. DataBean lists Children, each Children lists Childrenx, and each Childrenx can list more
 * Childrenx, so the depth has no fixed limit. Every level repeats name, id, reactId, sceneQaType
 * and a set of icon strings, and the two lower levels add a question. The accessors only read and
 * write fields, so any list passed in is shared with the caller, not copied. Every class
 * implements Serializable, so a whole tree can go through Java serialization as long as each list
 * object in it is serializable too.
 */
package com.brivazo.aidaniu.bean;

import java.io.Serializable;
import java.util.List;

public class CategoriListBean implements Serializable {

    /**
     * Raw status code as received; nothing in this class gives any value a meaning.
     */
    private int code;
    private String msg;
    /**
     * A single DataBean rather than a list; null until setData is called.
     */
    private DataBean data;

    public int getCode() {
        return code;
    }

    /**
     * Setters assign without checks and accept any int, message or DataBean, null included.
     */
    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Returns the stored DataBean itself, not a copy, so changes made through it affect this bean.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // Prints data through DataBean.toString, which prints its children list and through it
        // each Children, so the text grows with the whole tree.
        return "CategoriListBean{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                '}';
    }

    /**
     * Top level of the tree; unlike Children and Childrenx it has no question field.
     */
    public static class DataBean implements Serializable{

        /**
         * Each icon field is an independent String; nothing here checks them or relates them to
         * each other or to icon.
         */
        private String iconLeft;
        private String iconXnFocus;
        private String iconFocus;
        private String iconLeftFocus;
        /**
         * An unset int reads as 0, so a stored 0 cannot be told apart from a value never set.
         */
        private int sceneQaType;
        private String name;
        private String icon;
        /**
         * id and reactId are Strings, unlike code and sceneQaType, so a numeric id keeps its exact
         * text form, such as leading zeros.
         */
        private String id;
        private String iconXnDefault;
        private String reactId;
        /**
         * Null until setChildren is called; code walking the tree must treat null like an empty
         * list.
         */
        private List<Children> children;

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

        /**
         * Stores the caller's list itself, so later changes to that list show through getChildren.
         */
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

        @Override
        public String toString() {
            return "DataBean{" +
                    "iconLeft='" + iconLeft + '\'' +
                    ", iconXnFocus='" + iconXnFocus + '\'' +
                    ", iconFocus='" + iconFocus + '\'' +
                    ", iconLeftFocus='" + iconLeftFocus + '\'' +
                    ", children=" + children +
                    ", sceneQaType=" + sceneQaType +
                    ", name='" + name + '\'' +
                    ", icon='" + icon + '\'' +
                    ", id='" + id + '\'' +
                    ", iconXnDefault='" + iconXnDefault + '\'' +
                    ", reactId='" + reactId + '\'' +
                    '}';
        }

        /**
         * Second level; its children list holds Childrenx, the type used for every level below it.
         */
        public static class Children implements Serializable{

            private String iconLeft;
            private String iconXnFocus;
            private String iconFocus;
            /**
             * question exists on Children and Childrenx only, so reading it requires the element's
             * concrete type.
             */
            private String question;
            /**
             * sceneQaType is stored separately on each level, so a child can carry a different
             * value from its parent.
             */
            private int sceneQaType;
            private String icon;
            private String iconXnDefault;
            private String iconLeftFocus;
            private String name;
            private String id;
            private String reactId;
            /**
             * Typed Childrenx although reached through getChildren, the same accessor name
             * DataBean uses for its Children list.
             */
            private List<Childrenx> children;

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

            @Override
            public String toString() {
                // Elements of children are printed with Object's default toString, a class name
                // and a hash code, because Childrenx defines no toString of its own.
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
             * Third level and below: it nests itself through childrenx, so one Childrenx can hold
             * Childrenx that hold more, to any depth.
             */
            public static class Childrenx implements Serializable{

                private String iconLeft;
                private String iconXnFocus;
                private String iconFocus;
                private String question;
                private int sceneQaType;
                private String icon;
                private String iconXnDefault;
                private String iconLeftFocus;
                private String name;
                private String id;
                private String reactId;
                /**
                 * The field and its accessors are named childrenx, not children as on the two
                 * upper levels, so code walking the tree must call getChildrenx at this level.
                 */
                private List<Childrenx> childrenx;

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
                 * Returns the stored list itself, or null when setChildrenx was never called; a
                 * null marks a leaf just as an empty list does.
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

                /**
                 * Like every String field here, id is null until set; no accessor supplies a
                 * default.
                 */
                public void setId(String id) {
                    this.id = id;
                }

                public String getId() {
                    return id;
                }

                public void setReactId(String reactId) {
                    this.reactId = reactId;
                }

                /**
                 * The class ends without a toString, so printing a Childrenx gives only its class
                 * name and hash code.
                 */
                public String getReactId() {
                    return reactId;
                }
            }
        }
    }
}
