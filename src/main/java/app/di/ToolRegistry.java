/*
 * Groups three Koin modules into one read-only list, ordered feature module, editor module, then
 * core module.
 */
package app.di;

import java.util.List;

import kotlin.collections.CollectionsKt;

import org.koin.core.module.Module;

public final class ToolRegistry {
    public static final List<Module> tools = CollectionsKt.listOf(
            FeatureModule.featureModule,
            EditorModule.module,
            CoreModule.coreModule
    );

}
