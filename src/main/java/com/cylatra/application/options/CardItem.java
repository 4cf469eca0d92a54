/*
 * Holds one option entry: title, description, key, tag and two selection callbacks, all set
 * through chained setters that return this. getViewType sorts keys into two row kinds, and
 * getWeight adds the value OptionStore reports for the key; CardModel sums these weights to find
 * offsets.
 */
package com.cylatra.application.options;

import com.cylatra.options.OptionStore;

public class CardItem {
    private String title;
    private String description;
    private String key;
    private String tag;
    private ItemCallback firstListener;
    private ItemCallback secondListener;

    public CardItem setFirstListener(ItemCallback firstListener) {
        this.firstListener = firstListener;
        return this;
    }

    public CardItem setSecondListener(ItemCallback secondListener) {
        this.secondListener = secondListener;
        return this;
    }

    public CardItem setKey(String key) {
        this.key = key;
        return this;
    }

    public String getTag() {
        return tag;
    }

    public ItemCallback getFirstListener() {
        return firstListener;
    }

    public ItemCallback getSecondListener() {
        return secondListener;
    }

    public String getKey() {
        return key;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public CardItem setTag(String tag) {
        this.tag = tag;
        return this;
    }

    /**
     * The two named keys and the empty string map to view type 0, and every other key maps to 1.
     * The key must be set before this is called, or the null check throws.
     */
    public int getViewType() {
        return key.equals("yourname_text_v3") || key.equals("emoji_items_v3") || key.equals("") ? 0 : 1;
    }

    public CardItem setTitle(String title) {
        this.title = title;
        return this;
    }

    public CardItem setDescription(String description) {
        this.description = description;
        return this;
    }

    /**
     * The weight is the view type plus OptionStore's states value for this key; for example, a
     * type-1 key with a value of 3 weighs 4.
     */
    public int getWeight() {
        return getViewType() + OptionStore.getOptions().getStates(key);
    }

    /**
     * Receives a position when the item's first or second listener fires.
     */
    public interface ItemCallback {
        void onSelected(int position);
    }
}
