package com.fenvidor.swag.text.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

public class AdConfigTest {

    @Test
    public void aCameraPathAfterAnAssetPickIsNotAnAsset() {
        AdConfig.setBackgroundPath("background/3.jpg");
        AdConfig.setBackgroundFromAsset(true);

        AdConfig.setBackgroundPath("/files/background.jpg");

        assertEquals("/files/background.jpg", AdConfig.BACKGROUND_ORIGINAL);
        assertFalse(AdConfig.isAssetBackground());
    }
}
