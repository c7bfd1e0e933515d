/*
 * Maps domain folders to UI folders, casting every asset to LocalAsset so any other subtype throws
 * ClassCastException, and wraps a flat asset list as an all-photos folder with an empty path.
 */
@file:JvmName("AssetFolderUiModelKt")

package com.beldarex.presentation.ui.gallery.viewmodel

import com.beldarex.domain.model.gallery.Asset
import com.beldarex.domain.model.gallery.AssetFolder

fun AssetFolder.toUi() =
    AssetFolderUiModel(
        path = path,
        assets = assets.map { (it as Asset.LocalAsset).toUi() }
    )

fun assembleAllPhotos(assets: List<AssetUiModel.LocalAssetUiModel>) =
    AssetFolderUiModel(path = "", assets = assets)
