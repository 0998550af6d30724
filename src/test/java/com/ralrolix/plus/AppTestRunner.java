package com.ralrolix.plus;

import com.ralrolix.stub.server.StandInServer;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.internal.bytecode.Sandbox;

import java.lang.reflect.Method;

/**
 * Runs the app in its host, Robolectric, with the stand-in API server started once on a loopback
 * port and the app pointed at it by the "api.host" setting that MyApplication reads. Each test is a
 * process of the app: the static state the JVM keeps is set back before it (AppFlows.freshProcess),
 * and its requests under way end with it (AppFlows.endProcess).
 */
public class AppTestRunner extends RobolectricTestRunner {
    public static final StandInServer SERVER = StandInServer.start(0);

    static {
        System.setProperty("api.host", SERVER.url());
    }

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        // The server and this runner stay outside the sandbox, so every test sees the one server.
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("com.ralrolix.stub.server")
                // Tests hand the server's Store JSON objects: one Gson for both sides.
                .doNotAcquirePackage("com.google.gson")
                .doNotAcquireClass(AppTestRunner.class.getName())
                .build();
    }

    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        super.beforeTest(sandbox, method, bootstrappedMethod);
        sandbox.bootstrappedClass(AppFlows.class).getMethod("freshProcess").invoke(null);
    }

    @Override
    protected void afterTest(FrameworkMethod method, Method bootstrappedMethod) {
        try {
            bootstrappedMethod.getDeclaringClass().getClassLoader().loadClass(AppFlows.class.getName())
                    .getMethod("endProcess").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e.getCause() != null ? e.getCause() : e);
        } finally {
            super.afterTest(method, bootstrappedMethod);
        }
    }
}
