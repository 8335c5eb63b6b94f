/*
 * Checks that ModuleFullRemoteConfig compares by value: two built from equal parts are equal and
 * share a hash code, while a different lastUpdateTime in the meta info alone makes them unequal.
 */
package com.yandex.metrica.modules.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

public class ModuleFullRemoteConfigTest {

    private static ModuleFullRemoteConfig config(long lastUpdateTime) {
        return new ModuleFullRemoteConfig(
                new CommonIdentifiers("uuid", "device"),
                new RemoteConfigMetaInfo(100L, lastUpdateTime),
                "module config");
    }

    @Test
    public void equalValuesGiveEqualConfigsAndOtherMetaInfoDoesNot() {
        assertEquals(config(200L), config(200L));
        assertEquals(config(200L).hashCode(), config(200L).hashCode());
        assertNotEquals(config(200L), config(300L));
    }
}
