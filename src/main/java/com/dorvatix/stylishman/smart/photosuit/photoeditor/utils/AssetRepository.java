/*
 * Reads and parses the whole JSON file once in the constructor and keeps the parsed object. Each
 * getter then builds a new list from one top-level array, so a caller can change a returned list
 * without affecting later calls. The constructor throws IllegalStateException when the file cannot
 * be opened or is not valid JSON, while a missing category yields an empty list.
 */
package com.dorvatix.stylishman.smart.photosuit.photoeditor.utils;

import android.content.Context;

import com.dorvatix.stylishman.smart.photosuit.photoeditor.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

/**
 * The stickers of each category, read from assets/stickers.json, which lists each sticker's name
 * and file; a sticker's imageUrl is the sticker server's address (R.string.sticker_server_url)
 * joined with its file.
 */
public class AssetRepository {
    private final JSONObject stickers;
    private final String serverUrl;

    public AssetRepository(Context context) {
        serverUrl = context.getString(R.string.sticker_server_url);
        try (InputStream in = context.getAssets().open("stickers.json")) {
            // The \A delimiter makes Scanner return the whole stream as one token, so the file is
            // parsed in one piece.
            stickers = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("assets/stickers.json cannot be read", e);
        }
    }

    public List<StickerItem> getHairstyleStickers() {
        return category("hair");
    }

    public List<StickerItem> getMustacheStickers() {
        return category("mustache");
    }

    public List<StickerItem> getBeardStickers() {
        return category("beard");
    }

    public List<StickerItem> getTattooStickers() {
        return category("tattoo");
    }

    public List<StickerItem> getGogglesStickers() {
        return category("goggles");
    }

    public List<StickerItem> getCapStickers() {
        return category("cap");
    }

    public List<StickerItem> getTextStickers() {
        return category("text");
    }

    public List<StickerItem> getEffectStickers() {
        return category("effect");
    }

    public List<StickerItem> getEmojiStickers() {
        return category("emoji");
    }

    private List<StickerItem> category(String name) {
        List<StickerItem> items = new ArrayList<>();
        // optJSONArray returns null for an absent key or a non-array value, and the loop condition
        // turns that into an empty list.
        JSONArray array = stickers.optJSONArray(name);
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject sticker = array.optJSONObject(i);
            // The two strings are joined as they are, with no separator added. For a file of
            // "x.png", the URL is the server string immediately followed by x.png.
            items.add(new StickerItem(sticker.optString("name"), serverUrl + sticker.optString("file")));
        }
        return items;
    }

    public static class StickerItem {
        public String name;
        public String imageUrl;

        public StickerItem(String name, String imageUrl) {
            this.name = name;
            this.imageUrl = imageUrl;
        }
    }
}
