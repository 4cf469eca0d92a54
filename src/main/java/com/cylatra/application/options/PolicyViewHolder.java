/*
 * Row holder showing an underlined privacy policy link. The text, font and color are set once in
 * the constructor, and the owner attaches the click action through setClickListener.
 */
package com.cylatra.application.options;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cylatra.application.AppContext;
import com.cylatra.application.Fonts;
import com.cylatra.wallpaper2.ColorResources;
import com.cylatra.wallpaper2.IdResources;
import com.cylatra.wallpaper2.LayoutResources;

public class PolicyViewHolder extends RecyclerView.ViewHolder {
    public TextView policyText;

    /**
     * All styling happens at construction because the content never changes between rows, so no
     * bind step is needed.
     */
    public PolicyViewHolder(View view) {
        super(view);
        policyText = view.findViewById(IdResources.text_policy);
        policyText.setTypeface(Fonts.getTypeface());
        Fonts.setHtmlText(policyText, "<html><u>Privacy Policy</u><html>");
        policyText.setTextColor(AppContext.get().getResources().getColor(ColorResources.button_special_normal));
    }

    public static PolicyViewHolder create(ViewGroup parent) {
        return new PolicyViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(LayoutResources.item_policy, parent, false));
    }

    /**
     * Only the policy text reacts to clicks, not the whole row.
     */
    public void setClickListener(View.OnClickListener listener) {
        policyText.setOnClickListener(listener);
    }
}
