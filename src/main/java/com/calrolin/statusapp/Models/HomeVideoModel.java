/*
 * Plain data holder for a paged result: status, page, total count, limit and video records.
 */
package com.calrolin.statusapp.Models;

import java.util.ArrayList;
import java.util.List;

public class HomeVideoModel {
    public String success;
    public String page;
    public String total_rec;
    public int limit;
    public List<Video_data> data = new ArrayList<>();
}
