package com.qc.wintrax.model;

import java.util.List;

/**
 * What XmlUtils.getBeanByParseXml parses from one document: the items found under the list root,
 * and the single bean found under the bean root (of another class, hence Object).
 */
public class ResultBeanAndList<T> {
    private List<T> list;
    private Object bean;

    public void setList(List<T> list) {
        this.list = list;
    }

    public void setBean(Object bean) {
        this.bean = bean;
    }
}
