/*
 * Runs a caller-supplied JavaScript function with Rhino and returns its result as a string.
 * evaluate parses the parameter JSON into a JavaScript value. callJsFunction then evaluates the
 * script in a fresh scope, looks up the named function and calls it with that value as its only
 * argument. initialize must run before getInstance, which throws otherwise; the instance keeps the
 * application context.
 */
package app.keyboard;

import android.content.Context;

import org.mozilla.javascript.Callable;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.NativeJSON;
import org.mozilla.javascript.NativeJavaObject;
import org.mozilla.javascript.NativeObject;
import org.mozilla.javascript.Scriptable;

import logging.Logger;

public class JsFormulaEvaluator {

    private static JsFormulaEvaluator sInstance;

    public static JsFormulaEvaluator getInstance() {
        if (sInstance == null) {
            throw new IllegalStateException(JsFormulaEvaluator.class.getSimpleName() + " is not initialized, call initializeInstance(..) method first.");
        }
        return sInstance;
    }

    public static void initialize(Context context) {
        if (sInstance == null) {
            sInstance = new JsFormulaEvaluator(context.getApplicationContext());
        }
    }

    private Context mContext;

    private JsFormulaEvaluator(Context context) {
        this.mContext = context;
    }

    private String callJsFunction(String srcStr, String functionName, Object[] functionParams) {

        org.mozilla.javascript.Context ctx = org.mozilla.javascript.Context.enter();
        // -1 selects Rhino's interpreter instead of generating JVM bytecode, which Android cannot
        // load.
        ctx.setOptimizationLevel(-1);
        String result;
        try {
            // Safe standard objects leave out script access to Java packages and classes.
            Scriptable scope = ctx.initSafeStandardObjects();

            ctx.evaluateString(scope, srcStr, "JS", 1, null);

            // 获取方法，准备参数，进行调用
            Function function = (Function) scope.get(functionName, scope);
            // If functionName is not defined, scope.get returns Scriptable.NOT_FOUND, so the cast
            // on the line above throws ClassCastException to the caller.
            Object ret = function.call(ctx, scope, scope, functionParams);

            // 处理返回结果
            if (ret instanceof String) {
                result = (String) ret;
            } else if (ret instanceof NativeJavaObject) {
                result = (String) ((NativeJavaObject) ret).getDefaultValue(String.class);
            } else if (ret instanceof NativeObject) {
                // Plain JavaScript objects become JSON text; for example, {score: 90} becomes
                // {"score":90}, which callers can parse back with Gson.
                result = NativeJSON.stringify(ctx, scope, ret, null, null).toString();
            } else {
                result = ret.toString();
            }
        } finally {
            // Every enter needs a matching exit on the same thread. Nested enters, as when
            // evaluate calls this method, reuse the thread's context and only decrease its nesting
            // count.
            org.mozilla.javascript.Context.exit();
        }

        return result;
    }

    /**
     * @param fnScript js中的方法
     * @param functionName 方法的名字
     * @param paramsJson  参数
     */
    public String evaluate(String fnScript, String functionName, String paramsJson) {
        // 提前进入这个线程的js运行环境
        org.mozilla.javascript.Context ctx = org.mozilla.javascript.Context.enter();
        try {
        ctx.setOptimizationLevel(-1);

        final Scriptable scope = ctx.initSafeStandardObjects();
        // The reviver returns its second argument, the parsed value, unchanged, so the params keep
        // their JSON structure.
        final Object params = NativeJSON.parse(ctx, scope, paramsJson, new ParamsPassthroughCallable());
        Logger.debug("js params = " + paramsJson);
        Logger.debug("js function = " + fnScript);
        // 调用方法
        final String result = callJsFunction(fnScript, functionName, new Object[]{params});
        Logger.debug("js result = " + result);

        return result;
        } finally {
            org.mozilla.javascript.Context.exit();
        }
    }

    private static class ParamsPassthroughCallable implements Callable {
        @Override
        public Object call(org.mozilla.javascript.Context ctx, Scriptable scope, Scriptable thisObj, Object[] args) {
            final Object source = args[1];
            return source;
        }
    }
}
