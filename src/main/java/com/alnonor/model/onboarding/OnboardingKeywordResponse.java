/*
 * Read-only reply of two string lists, both null unless filled.
 */
package com.alnonor.model.onboarding;

import java.util.List;

/**
 * Onboarding keywords in the chosen language and, position for position, in English.
 */
public class OnboardingKeywordResponse {
    private List<String> onboarding_words;
    /**
     * Read both lists with the same index; if this list were shorter, that lookup would throw.
     */
    private List<String> onboarding_words_en;

    public List<String> getOnboarding_words() {
        return onboarding_words;
    }

    public List<String> getOnboarding_words_en() {
        return onboarding_words_en;
    }
}
