/*
 * Runs one named JavaScript function from a script string through Mozilla Rhino, behind a
 * process-wide singleton. initialize must run once before getInstance, which throws
 * IllegalStateException until then. callFunction parses a JSON parameter string into a JS value
 * and logs it. evaluateFunction then enters a fresh Rhino context, exposes the Android context and
 * its class loader to the script, evaluates the script, calls the named function with that value,
 * and turns the result into a string.
 */
package script.js;

import android.content.Context;

import org.mozilla.javascript.Callable;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.NativeJSON;
import org.mozilla.javascript.NativeJavaObject;
import org.mozilla.javascript.NativeObject;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;

import logging.Logger;

public class JsEvaluator {

    /**
     * Exposed to scripts as javaContext, with its class loader exposed as javaLoader.
     */
    private Context context;

    private static JsEvaluator instance = null;

    private JsEvaluator(Context context) {
        this.context = context;
    }

    public static JsEvaluator getInstance() {
        if (instance == null) {
            throw new IllegalStateException(
                    JsEvaluator.class.getSimpleName()
                            + " is not initialized, call "
                            + "initializeInstance(..) method first.");
        }
        return instance;
    }

    /**
     * Only the first call stores a context; later calls keep the existing instance and its
     * context.
     */
    public static void initialize(Context context) {
        if (instance == null) {
            instance = new JsEvaluator(context);
        }
    }

    /**
     * Each call builds a new scope, so no script state survives from one call to the next.
     */
    private String evaluateFunction(String script, String functionName, Object[] functionParams) {
        org.mozilla.javascript.Context mozillaContext = org.mozilla.javascript.Context.enter();
        // Level -1 makes Rhino interpret the script instead of generating JVM bytecode, which the
        // Android runtime cannot load.
        mozillaContext.setOptimizationLevel(-1);
        String result = null;
        try {
            Scriptable scope = mozillaContext.initStandardObjects();
            // 绑定 JS 上下文调用的 Java 引用
            ScriptableObject.putProperty(
                    scope, "javaContext",
                    org.mozilla.javascript.Context.javaToJS(context, scope));
            ScriptableObject.putProperty(
                    scope, "javaLoader",
                    org.mozilla.javascript.Context.javaToJS(
                            context.getClassLoader(), scope));
            // Evaluating the script defines its top-level functions in the scope, so the named
            // function must be declared at top level.
            mozillaContext.evaluateString(scope, script,
                    "JS", 1, null);
            Function function = (Function) scope.get(functionName, scope);
            // 运行该 JS 函数
            Object resultObj = function.call(mozillaContext, scope, scope, functionParams);
            // 获取返回值
            if (resultObj instanceof String) {
                // Strings pass through unchanged; the branches below cover wrapped Java objects,
                // JS objects and all other values.
                result = (String) resultObj;
            } else if (resultObj instanceof NativeJavaObject) {
                // 通过 Java 接口获取返回值
                NativeJavaObject nativeJavaObject = (NativeJavaObject) resultObj;
                // A wrapped Java object is asked for its default value as a String.
                result = (String) nativeJavaObject.getDefaultValue(String.class);
            } else if (resultObj instanceof NativeObject) {
                // 返回值为 JSON 数据
                Object jsonObject = NativeJSON.stringify(
                        mozillaContext, scope, resultObj, null, null);
                // For example, a returned {a:1} becomes the text {"a":1}.
                result = jsonObject.toString();
            } else {
                // Other values, such as numbers or booleans, fall back to toString.
                result = resultObj.toString();
            }
        } finally {
            // Leaves the Rhino context even when evaluation throws, balancing the enter call.
            org.mozilla.javascript.Context.exit();
        }
        return result;
    }

    /**
     * 解析 JSON 参数后调用脚本中的指定函数
     */
    public String callFunction(String script, String functionName, String functionParams) {
        // This context is used only to parse the parameters and is exited before the script runs.
        org.mozilla.javascript.Context mozillaContext = org.mozilla.javascript.Context.enter();
        mozillaContext.setOptimizationLevel(-1);

        Object fParams;
        try {
            Scriptable scope = mozillaContext.initStandardObjects();
            // The JSON text becomes one JS value; for example {"id":3} gives an object whose id
            // property the script can read.
            fParams = NativeJSON.parse(mozillaContext,
                    scope, functionParams, new ReturnSecondArg());
        } finally {
            org.mozilla.javascript.Context.exit();
        }

        // 输出，打印出 JS 脚本和其参数
        Logger.debug("js params = " + functionParams);
        Logger.debug("js function = " + script);

        // The parsed value becomes the function's only argument.
        String result = evaluateFunction(script, functionName, new Object[]{fParams});
        // 输出，打印出 JS 脚本对应的输出值
        Logger.debug("js result = " + result);
        return result;
    }

    // NativeJSON.parse 的 reviver，直接返回解析出的值
    private static class ReturnSecondArg implements Callable {
        @Override
        public Object call(org.mozilla.javascript.Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
            // JSON.parse calls the reviver with the property name and its value; returning the
            // value leaves every parsed value unchanged.
            return args[1];
        }
    }
}
