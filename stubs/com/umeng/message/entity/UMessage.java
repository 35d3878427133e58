// Stand-in for the Umeng push SDK's UMessage: a pushed message with its title, text, ticker, image (a file path, or
// a file://, content:// or http(s) URL) and custom payload.
package com.umeng.message.entity;

public class UMessage {

    public String title;

    public String text;

    public String ticker;

    public String img;

    public String custom;

    public UMessage() {
    }
}
