/*
 * Blog feed reply: a status code and a list of posts, each with a title, content, date, link and
 * image URL, all kept as the reply's text.
 */
package com.rennetra.model;

import java.util.List;

public class BlogModel {
    private int status_code;
    private List<Blogs> blogdetails;

    public int getStatus_code() {
        return status_code;
    }

    public List<Blogs> getBlogdetails() {
        return blogdetails;
    }

    public static class Blogs {
        private String title;
        private String content;
        /**
         * Kept as the raw text of the reply; no date parsing happens here.
         */
        private String posted_date;
        private String link;
        private String image_url;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getPosted_date() {
            return posted_date;
        }

        public String getLink() {
            return link;
        }

        public String getImage_url() {
            return image_url;
        }
    }
}
