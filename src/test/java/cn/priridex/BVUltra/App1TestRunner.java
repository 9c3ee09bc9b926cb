package cn.priridex.BVUltra;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;

/** Runs a test against App 1: its manifest and resource APK, which build/android.py writes to app1/test_config.properties. */
public class App1TestRunner extends RobolectricTestRunner {
    public App1TestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected Properties getBuildSystemApiProperties() {
        Properties properties = new Properties();
        try (InputStream in = App1TestRunner.class.getClassLoader().getResourceAsStream("app1/test_config.properties")) {
            properties.load(in);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return properties;
    }
}
