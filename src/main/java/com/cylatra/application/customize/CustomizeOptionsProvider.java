/*
 * Builds, once, the shared list of option categories from resources and returns the cached list on
 * every later call. Each key in options_array becomes a category card from
 * OptionsFactory.optionFor, and the string array resource with the same name supplies its items,
 * one OptionsFactory.stepFor per entry, so list order follows options_array.
 */
package com.cylatra.application.customize;

import com.cylatra.application.AppContext;
import com.cylatra.application.options.CardModel;
import com.cylatra.application.options.OptionsFactory;
import com.cylatra.wallpaper2.ArrayResources;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Creates the list of categories of options.
 */
public class CustomizeOptionsProvider {


    private static List<CardModel> options;

    public static List<CardModel> getOptions()
    {
        if (options != null)
            return options;

        List<String> optionsKeys = Arrays.asList(AppContext.get()
                .getResources().getStringArray(ArrayResources.options_array));

        options = new ArrayList<>(optionsKeys.size());

        for (int j = 0; j < optionsKeys.size(); j++) {
            String key = optionsKeys.get(j);

            CardModel categoryCard = OptionsFactory.optionFor(AppContext.get(), key);

            // Each key must also name an array resource; getIdentifier returns 0 when none exists,
            // and getStringArray then throws Resources.NotFoundException.
            int optionsArrayId = AppContext.get().getResources().getIdentifier(key,
                    "array", AppContext.get().getPackageName());

            String[] optionValues = AppContext.get().getResources().getStringArray(optionsArrayId);
            List<String> optionValuesList = Arrays.asList(optionValues);
            options.add(categoryCard);

            for (String enumerator: optionValuesList) {
                categoryCard.addItem(OptionsFactory.stepFor(enumerator));
            }
        }

        return options;
    }
}
