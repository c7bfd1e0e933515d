package billing.reflection

import app.errors.ExceptionReporter
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

object ReflectionHelper {

    @JvmStatic
    fun loadClass(className: String): Class<*>? {
        // A missing class is an expected outcome and returns null without being reported.
        if (ExceptionReporter.isObjectCrashing(ReflectionHelper::class.java)) return null
        return try {
            Class.forName(className)
        } catch (e: ClassNotFoundException) {
            null
        } catch (t: Throwable) {
            ExceptionReporter.handleThrowable(ReflectionHelper::class.java, t)
            null
        }
    }

    @JvmStatic
    fun findMethod(clazz: Class<*>, methodName: String, vararg args: Class<*>?): Method? {
        if (ExceptionReporter.isObjectCrashing(ReflectionHelper::class.java)) return null
        return try {
            // Only public methods, including inherited ones, are found by getMethod.
            clazz.getMethod(methodName, *args)
        } catch (e: NoSuchMethodException) {
            null
        } catch (t: Throwable) {
            ExceptionReporter.handleThrowable(ReflectionHelper::class.java, t)
            null
        }
    }

    /**
     * Returns null when the call fails, when the method returns null, and for void methods, so
     * callers cannot tell these apart.
     */
    @JvmStatic
    fun invokeMethod(clazz: Class<*>, instance: Any?, method: Method, vararg args: Any?): Any? {
        if (ExceptionReporter.isObjectCrashing(ReflectionHelper::class.java)) return null
        return try {
            var castedInstance = instance
            // A static call keeps the null receiver; otherwise the cast throws ClassCastException,
            // which is reported and yields null.
            if (instance != null) castedInstance = clazz.cast(instance)
            method.invoke(castedInstance, *args)
        } catch (e: IllegalAccessException) {
            // Access and target exceptions are swallowed without being reported.
            null
        } catch (e: InvocationTargetException) {
            null
        } catch (t: Throwable) {
            ExceptionReporter.handleThrowable(ReflectionHelper::class.java, t)
            null
        }
    }
}
