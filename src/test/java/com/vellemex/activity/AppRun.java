package com.vellemex.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Application.ActivityLifecycleCallbacks;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.sdksandbox.flags.FakeFeatureFlagsImpl;
import com.android.sdksandbox.flags.FeatureFlags;
import com.android.sdksandbox.flags.Flags;

import com.vellemex.util.HttpUtil;
import com.vellemex.util.UserPrefs;

import java.lang.reflect.Proxy;
import java.net.ServerSocket;
import java.util.HashMap;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import server.ShopServer;

/**
 * The host's part for the launcher and the tests: the server stand-in, pointed at by the JVM's
 * proxy setting, and the main looper run while the app's threads work.
 */
class AppRun {
	static ShopServer server;

	static ShopServer startServer(int port) throws Exception {
		if (server == null) {
			// LocalActivityManager would ask Robolectric's package manager stand-in about the SDK
			// sandbox, which it can't answer: the flag that asks is turned off, as on older Androids
			FakeFeatureFlagsImpl flags = new FakeFeatureFlagsImpl(ReflectionHelpers.<FeatureFlags>getStaticField(Flags.class, "FEATURE_FLAGS"));
			flags.setFlag(Flags.FLAG_SANDBOX_ACTIVITY_SDK_BASED_CONTEXT, false);
			ReflectionHelpers.setStaticField(Flags.class, "FEATURE_FLAGS", flags);
			server = new ShopServer(port);
			server.start();
			System.setProperty("http.proxyHost", "127.0.0.1");
			System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
		}
		// Robolectric answers getParent() from its own record: hand it the parent that Android
		// gave an activity started by LocalActivityManager
		Application app = RuntimeEnvironment.getApplication();
		app.registerActivityLifecycleCallbacks((ActivityLifecycleCallbacks) Proxy.newProxyInstance(app.getClassLoader(),
				new Class<?>[] { ActivityLifecycleCallbacks.class }, (proxy, method, args) -> {
					if (method.getName().equals("onActivityPreCreated")) {
						shadowOf((Activity) args[0]).setParent(ReflectionHelpers.<Activity>getField(args[0], "mParent"));
					}
					return null;
				}));
		return server;
	}

	/** Launches the app at Splash as a returning user would, and waits for the samples list. */
	static MainActivityGroup launch() throws Exception {
		startServer(0);
		UserPrefs.setLastVersion(RuntimeEnvironment.getApplication(), 1);
		MainActivityGroup main = (MainActivityGroup) next(Robolectric.buildActivity(Splash.class).setup().get());
		final YangPinActivity samples = (YangPinActivity) main.getLocalActivityManager().getCurrentActivity();
		waitFor(() -> samples.yangpin_list.getVisibility() == View.VISIBLE);
		return main;
	}

	/** Registers a new user with the server stand-in, as the register screen does, and returns its reply. */
	static JSONObject register(String name, String password) throws Exception {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("uname", name);
		map.put("upass", password);
		map.put("email", name + "@mail.example");
		map.put("mobile", "13800000000");
		map.put("type", "0");
		return new JSONObject(HttpUtil.post("http://www.shop.example/youhui.php?ctl=mobile2&act=register", map));
	}

	/** Runs the main looper until the condition holds, for ten seconds at most. */
	static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			Thread.sleep(20);
		}
	}

	/** A local port that nothing listens on. */
	static int closedPort() throws Exception {
		ServerSocket socket = new ServerSocket(0);
		socket.close();
		return socket.getLocalPort();
	}

	interface Steps {
		void run() throws Exception;
	}

	/** Runs the steps while the server can't be reached: the proxy setting points at a closed port. */
	static void offline(Steps steps) throws Exception {
		String proxyPort = System.getProperty("http.proxyPort");
		System.setProperty("http.proxyPort", String.valueOf(closedPort()));
		try {
			steps.run();
		} finally {
			System.setProperty("http.proxyPort", proxyPort);
		}
	}

	/** Waits, without running the main looper, for a worker thread to post this message. */
	static void posted(Handler handler, int what) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (!handler.hasMessages(what)) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			Thread.sleep(20);
		}
	}

	/** Waits for the activity to start another one, and starts that as Android would. */
	static Activity next(final Activity activity) throws Exception {
		final Intent[] started = new Intent[1];
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				started[0] = shadowOf(activity).getNextStartedActivity();
				return started[0] != null;
			}
		});
		Class<? extends Activity> cls = Class.forName(started[0].getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(cls, started[0]).setup().get();
	}

	/** The texts that the screen shows, one line each. */
	static String texts(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return "";
		}
		if (view instanceof TextView) {
			CharSequence text = ((TextView) view).getText();
			return text.length() == 0 ? "" : text + "\n";
		}
		StringBuilder out = new StringBuilder();
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				out.append(texts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return out.toString();
	}
}
