package com.beldarex.data.dao.converter

import com.beldarex.data.dao.entity.CompositionLayersSafe
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test

/** Composition layers as the storyboard database column stores them, through their generated Moshi adapter. */
class CompositionLayersConverterTest {
    @Test
    fun columnReadsAndWritesBack() {
        val json = """{"masks":[{"id":"m1","url":"https://host/m1.png","status":"DONE"}],"layers":[]}"""
        val converter = CompositionLayersConverter()
        val layers = converter.convert(json)!!
        assertEquals("m1", layers.masks.single().id)
        assertEquals(json, converter.convert(layers))
    }

    @Test
    fun missingRequiredFieldFails() {
        val json = """{"layers":[]}"""
        val error = assertThrows(JsonDataException::class.java) {
            Moshi.Builder().build().adapter(CompositionLayersSafe::class.java).fromJson(json)
        }
        assertEquals("Required value 'masks' missing at \$", error.message)
        // The column converter turns the failure into no value.
        assertNull(CompositionLayersConverter().convert(json))
    }
}
