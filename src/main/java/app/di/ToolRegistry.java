package app.di;

import java.util.List;

import kotlin.collections.CollectionsKt;

import wx.a_2;

public final class ToolRegistry {
    /**
     * Fixed order of the three modules; the list is read-only.
     */
    public static final List<a_2> tools = CollectionsKt.listOf(
            FeatureModule.featureModule,
            AuxiliaryModule.auxiliaryModule,
            CoreModule.coreModule
    );

}
