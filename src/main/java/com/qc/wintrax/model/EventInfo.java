package com.qc.wintrax.model;

/**
 * A contest row as EventInfoAdapter and CollectInfoAdapter show it: image resource, title,
 * publisher and time. sortLetters is the title's pinyin initials (e.g. "qpltgzp"); its first
 * letter is the row's section for PinyinComparator and the adapter's SectionIndexer.
 */
public class EventInfo {
    private int imgId;
    private String title;
    private String publisher;
    private String time;
    private String sortLetters;

    public EventInfo(int imgId, String title, String publisher, String time, String sortLetters) {
        this.imgId = imgId;
        this.title = title;
        this.publisher = publisher;
        this.time = time;
        this.sortLetters = sortLetters;
    }

    public int getImgId() {
        return imgId;
    }

    public String getTitle() {
        return title;
    }

    public String getPublisher() {
        return publisher;
    }

    public String getTime() {
        return time;
    }

    public String getSortLetters() {
        return sortLetters;
    }
}
