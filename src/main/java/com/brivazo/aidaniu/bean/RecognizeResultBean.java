/*
 * Lombok @Data generates accessors, equals, hashCode and toString for the text field.
 */
package com.brivazo.aidaniu.bean;

import lombok.Data;

@Data
public class RecognizeResultBean {

    private String text;

}
