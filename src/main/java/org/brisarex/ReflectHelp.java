/*
 * Evaluates a chain of reflective steps named in JSON. Starting from the class named in "class",
 * each entry of "opration" is a [type, name] pair that calls a public no-argument method or reads
 * a declared field. The result of one step becomes the receiver of the next, and the final
 * object's toString is returned, or the empty string on any exception.
 */
package org.brisarex;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReflectHelp {
	
	private static ReflectHelp reflectHelp = null;
	public static ReflectHelp getSingleton(){
		if(reflectHelp == null)reflectHelp = new ReflectHelp();
		return reflectHelp;
	}
	
	public String analyzeJsonStr(String json_str){
		String ret = "";
		try {
			JSONObject resultJson = new JSONObject(json_str);
			String className = resultJson.getString("class");
			JSONArray operation_arr = resultJson.getJSONArray("opration");
			Class<?> c = Class.forName(className);
			// The Class object is the first receiver, so the first step must name a static member,
			// because static access ignores the receiver.
			Object obj = c;
			for(int i=0; i<operation_arr.length(); i++){
				JSONArray one_operation = operation_arr.getJSONArray(i);
				String operation_type = one_operation.getString(0);
				String operation_name = one_operation.getString(1);

				if("function".equals(operation_type)){//函数
					Method method =  c.getMethod(operation_name);
					obj = method.invoke(obj);
				}else if("field".equals(operation_type)){//字段
					Field field = c.getDeclaredField(operation_name);
					field.setAccessible(true);
			        obj = field.get(obj);
				}
				c = obj.getClass();
			}
			ret = obj.toString();
		} catch (Exception e) {			
			e.printStackTrace();
		}
		return ret;
	}
}
