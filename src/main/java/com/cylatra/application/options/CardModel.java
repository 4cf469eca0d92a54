/*
 * Groups CardItems under a title with an optional image, all built through chained setters.
 * getOffsetOf walks the items in insertion order and sums their weights. applyTo shows the bitmap
 * if one is set, otherwise the resource id.
 */
package com.cylatra.application.options;

import android.graphics.Bitmap;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

public class CardModel {
    private List<CardItem> items = new ArrayList<>();
    private String title = "";
    private Bitmap image;
    private int imageRes;

    public CardModel setImage(Bitmap bitmap) {
        this.image = bitmap;
        return this;
    }

    public CardModel setImageRes(int res) {
        this.imageRes = res;
        return this;
    }

    public CardModel setTitle(String title) {
        this.title = title;
        return this;
    }

    public CardModel setSubtitle(String subtitle) {
        return this;
    }

    /**
     * An empty list returns null. Any out-of-range position falls back to the first item instead
     * of throwing.
     */
    public CardItem getItem(int position) {
        if(items == null || items.size() == 0) return null;
        if(position < 0 || position >= items.size()) {
            position = 0;
        }
        return items.get(position);
    }

    public String getTitle() {
        return title;
    }


    public List<CardItem> getItems() {
        return items;
    }

    public CardModel addItem(CardItem item) {
        this.items.add(item);
        return this;
    }

    /**
     * Sums the weights of the items before the first item whose key matches. With weights 1, 4 and
     * 2 and the key on the third item, the result is 5. If no key matches, the total of all
     * weights is returned. Every item must have a non-null key.
     */
    public int getOffsetOf(String optionKey) {
        int offset = 0;
        for (CardItem cardItem : items) {
            if(cardItem.getKey().equals(optionKey)) {
                break;
            }
            offset += cardItem.getWeight();
        }
        return offset;
    }

    /**
     * A bitmap takes priority over a resource id. With neither set, the view keeps whatever image
     * it already had.
     */
    public void applyTo(ImageView imageView) {
        if(image != null) {
            imageView.setImageBitmap(image);
            return;
        }
        if(imageRes != 0) {
            imageView.setImageResource(imageRes);
        }
    }
}
