package com.ralrolix.plus;

import com.ralrolix.stub.server.StandInServer;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Runs the app in its host, Robolectric, with the stand-in API server started once on a loopback
 * port and the app pointed at it by the "api.host" setting that MyApplication reads.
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
}
