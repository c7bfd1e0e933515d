package com.valrebex.create

import android.content.Context
import org.junit.Assert.assertSame
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The Application that the manifest names starts Koin, with itself as the Android context. */
@RunWith(RobolectricTestRunner::class)
class CreateApplicationTest {
    /** Each test's Application starts Koin anew. */
    @After
    fun stopDi() = stopKoin()

    @Test
    fun startsKoinWithTheApplicationAsContext() {
        val application = RuntimeEnvironment.getApplication()
        assertSame(CreateApplication::class.java, application.javaClass)
        assertSame(application, GlobalContext.get().get<Context>())
    }
}
