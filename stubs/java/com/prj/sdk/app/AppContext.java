/* Stand-in: com.prj.sdk.app.AppContext. */
package com.prj.sdk.app;

public class AppContext {
}
