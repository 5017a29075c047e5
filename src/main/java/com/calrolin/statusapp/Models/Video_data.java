/*
 * Plain data holder for one video status record, with media links, counters, tag and category
 * details; every field is a String, so counters need parsing before arithmetic.
 */
package com.calrolin.statusapp.Models;

public class Video_data {

    public String id;
    public String name;
    public String videourl;
    public String textstatus;
    public String view;
    public String like;
    public String dislike;
    public String downloads;
    public String share;
    public String imgurl;
    public String tag;
    public String category_id;
    public String category_order;
    public String category_name;
    public String category_image;
    public String category_status;
    public String status;
    public String datetime;
}
