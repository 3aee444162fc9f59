/*
 * Bridges script requests to UCGameSdk: doFunction picks a method by the message's func_name, and
 * most methods post their SDK call to the main thread and return at once. Results arrive later
 * through SDK callbacks. Each callback builds a JSON object with event_name, result_code and
 * result_msg and pushes it to the script through Dispatcher.callLuaAsyn. initSDK must succeed
 * first; on success it registers the logout listener and creates the float button. login, pay and
 * the logout listener call initSDK again when the SDK reports code -10.
 */
package org.welvavan;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import cn.uc.gamesdk.UCGameSdk;
import cn.uc.gamesdk.exception.UCCallbackListenerNullException;
import cn.uc.gamesdk.exception.UCMissActivityException;
import cn.uc.gamesdk.open.GameParamInfo;
import cn.uc.gamesdk.open.OrderInfo;
import cn.uc.gamesdk.open.PaymentInfo;
import cn.uc.gamesdk.open.UCCallbackListener;
import cn.uc.gamesdk.open.UCLogLevel;
import cn.uc.gamesdk.open.UCOrientation;

import org.cocos2dx.lua.AppActivity;
import org.brisarex.Dispatcher;
import org.json.JSONException;
import org.json.JSONObject;

public class PlatformUC implements PlatformInterface {
	
	/**
	 * Rebuilt on every pay call from that call's JSON, so only the latest payment is held.
	 */
	private PaymentInfo pInfo = null;
	private JSONObject pay_json = null;
	private JSONObject floatButtonObj = null;
	private JSONObject submitDataJson = null;
	
	/**
	 * Compares func_name by exact string, so "hideFloatbutton" must keep its lower-case b, and an
	 * unknown name does nothing. Only getSid fills the return value; every other branch returns
	 * the empty string at once, before its posted work has run.
	 */
	public String doFunction(JSONObject messageJson) {
		String ret = "";
		try {
				String funcName = messageJson.getString("func_name");
		        if (funcName.equals(Constant.func_login)) {
		        	this.login();
		        } else if (funcName.equals(Constant.func_pay)) {
		        	this.pay(messageJson);
		        } else if (funcName.equals(Constant.func_init)) {
		        	this.initSDK();
		        }else if(funcName.equals(Constant.func_getSid)){		        	
		        	ret = this.getSid();
		        }else if(funcName.equals("submitExtendData")){ //上报uc统计信息
		        	this.submitExtendData(messageJson);
		        }else if(funcName.equals("showFloatButton")){ //显示悬浮按钮
		        	this.showFloatButton(messageJson);
		        }else if(funcName.equals("hideFloatbutton")){ //隐藏悬浮按钮
		        	this.hideFloatbutton();
		        }else if(funcName.equals("logout")){ //登出账号
		        	this.logout();
		        }else if(funcName.equals("exitSDK")){ //退出sdk
		        	this.exitSDK();
		        }
			} catch (Exception e) {
				e.printStackTrace();				
			}catch(Throwable e)
	{

	}
		return ret;
	}

	@Override
	public void initSDK() {
		// Parameters come from Constant, and the orientation is fixed to landscape.
		GameParamInfo gpi = new GameParamInfo();
		gpi.setCpId(Constant.cpId);
		gpi.setGameId(Constant.gameId);
		gpi.setServerId(Constant.serverId);
		gpi.setOrientation(UCOrientation.LANDSCAPE); 
		   
		try {       	
		    UCGameSdk.defaultSdk().initSdk(AppActivity.getMainActivity(), 
		    		UCLogLevel.ERROR, 
		    		Constant.IS_DEBUG, 
		    		gpi, new UCCallbackListener<String>() {
		 	@Override
		 	public void callback(int code, String msg) {
		 	   // Only code 0 is handled; any other init result is ignored and nothing is reported
		 	   // to the script.
		 	   switch (code) {
		 	   case 0:
		 		   // 初始化成功
		 		   setLogoutCallback();
		 		   UCGameSdk.defaultSdk().createFloatButton(AppActivity.getMainActivity());//开启悬浮球
		 		   break;
		 	   }
		 	}
		    });	        	
		} catch (UCCallbackListenerNullException e) {
		    // UCCallbackListener为空异常
		    e.printStackTrace();
		} catch (UCMissActivityException e) {
			// 上下文Context为空异常
            e.printStackTrace();
		} 	
	}

	@Override
	public void destroy() {
		// Removes the float button before shutting the SDK down. The exit callback ignores its
		// result, so nothing is sent to the script.
		UCGameSdk.defaultSdk().destoryFloatButton(AppActivity.getMainActivity());
		//调用整个SDK的destory
       try {
           UCGameSdk.defaultSdk().exitSDK(AppActivity.getMainActivity(), new UCCallbackListener<String>() {
               @Override
               public void callback(int statuscode, String arg1) {        
               }
           });
       } catch (UCCallbackListenerNullException e) {
           e.printStackTrace();
       } catch (UCMissActivityException e) {
		// 上下文Context为空异常
           e.printStackTrace();
       }
	}
	
    public void login() {
        // Posts the login call to the main looper, so the SDK is called on the UI thread whatever
        // thread the script call arrives on.
        Handler handler = new Handler (Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
            	try {  
            		System.out.println("开始调用登陆：：：：：：");
            		UCGameSdk.defaultSdk().login(new UCCallbackListener<String>() {
						@Override
						public void callback(int code, String msg) {
	            			JSONObject jsonObj = new JSONObject();
	            			try {		
	            				// The sid is read and sent with every result, failed logins
	            				// included.
	            				String sid = UCGameSdk.defaultSdk().getSid();
			            		jsonObj.put("event_name", "login_result");
			            		jsonObj.put("result_code", code);
			            		jsonObj.put("result_msg", msg);
			            		jsonObj.put("sid", sid);	
		            		} catch (JSONException e) {
		            			e.printStackTrace();
		            		}
	            			String message = jsonObj.toString();
	            			// The script is notified before the -10 case triggers initSDK, so it
	            			// sees the failure first; login itself is not retried here.
	            			Dispatcher.callLuaAsyn(message);
							switch (code) {
								case -10:
									// sdk没有初始化就进行登录操作
									//调用初始化方法
									initSDK();
								break;
							}
						}
            		});
            		
            	} catch (Exception ex) {
					// UCCallbackListener为空异常
                    ex.printStackTrace();
                }
            }
        });       
    }
    
    public void pay(JSONObject pay_json){
        Handler handler = new Handler (Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                	try {    
                		// Every key is required. A missing one throws JSONException, which is
                		// caught below, so no payment starts and no pay_result is sent.
                		String customInfo = pay_json.getString("customInfo");
                		String roleId = pay_json.getString("roleId"); //服务器内部角色标识
                		String roleName = pay_json.getString("roleName");
                		String grade = pay_json.getString("grade");
                		// getInt truncates a fractional JSON number before it is widened to float;
                		// for example, 6.5 becomes 6.0.
                		float amount = pay_json.getInt("amount");
                		// This key is NotifyUrl with a capital N, unlike the other keys.
                		String notifyUrl = pay_json.getString("NotifyUrl");
                		String orderId = pay_json.getString("orderId"); //真实的订单号
                		                		
                		pInfo = new PaymentInfo();
                		pInfo.setCustomInfo(customInfo);
                		pInfo.setServerId(Constant.serverId);
                		pInfo.setRoleId(roleId);
                		pInfo.setRoleName(roleName);
                		pInfo.setGrade(grade);
                		pInfo.setAmount(amount);
                		pInfo.setTransactionNumCP(orderId);
                		// An empty string leaves setNotifyUrl uncalled.
                		if (!notifyUrl.equals(""))
                			pInfo.setNotifyUrl(notifyUrl);             		
                		
                		UCGameSdk.defaultSdk().pay(pInfo, new UCCallbackListener<OrderInfo>() {
            				public void callback(int code, OrderInfo msg) {
            					JSONObject jsonObj = new JSONObject();
            					try {		
            						String sid = UCGameSdk.defaultSdk().getSid();
                            		jsonObj.put("event_name", "pay_result");
                            		jsonObj.put("result_code", code);
                            		jsonObj.put("result_msg", msg);	
                            		jsonObj.put("sid", sid);		
        	            		} catch (JSONException e) {
        	            			e.printStackTrace();
        	            		}
            					String message = jsonObj.toString();
            					Dispatcher.callLuaAsyn(message);
								// As in login, the result is sent to the script before a -10 code
								// re-runs initSDK, and the payment is not retried.
								switch (code) {
									case -10:
									//调用初始化方法
									initSDK();
								}
            				}
            		    	});
                	} catch (Exception ex) {
        				ex.printStackTrace();
                    }
                }
            });
    }
    
    /**
     * Returns the SDK's sid synchronously on the caller's thread; this is the only value
     * doFunction passes back to Dispatcher.callJavaSyn.
     */
    public String getSid(){
    	return UCGameSdk.defaultSdk().getSid();
    }
    
    /**
     * 提交uc要求的统计信息
     */
    public void submitExtendData(JSONObject submitDataJson){
        Handler handler = new Handler (Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
            	System.out.println("提交uc要求的统计信息:::::: " + submitDataJson.toString());
            	try {
                	// data_type selects the report kind, and the whole JSON, data_type included,
                	// is passed on as the payload.
                	String data_type = submitDataJson.getString("data_type");
            	UCGameSdk.defaultSdk().submitExtendData(data_type,submitDataJson);
            	} catch (JSONException e) {
    				e.printStackTrace();
    			}
            }
        });

    }
    
    /**
     * 显示悬浮球
     */
    public void showFloatButton(JSONObject floatButtonObj){
        Handler handler = new Handler (Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
            	try {
            		
            		// A missing percent_x or percent_y aborts the call, leaving only a stack
            		// trace.
            		int percent_x = floatButtonObj.getInt("percent_x");
            		int percent_y = floatButtonObj.getInt("percent_y");
        			UCGameSdk.defaultSdk().showFloatButton(AppActivity.getMainActivity(), percent_x, percent_y);
        		} catch (JSONException e) {
        			e.printStackTrace();
        		}  
            }
        });
    }
    
    /**
     * 隐藏浮动按钮
     */
    public void hideFloatbutton(){
    	// Uses the main activity's runOnUiThread instead of a Handler; either way, the SDK call
    	// runs on the UI thread.
    	AppActivity.getMainActivity().runOnUiThread(new Runnable() {
    		@Override
			public void run() {
				UCGameSdk.defaultSdk().hideFloatButton(AppActivity.getMainActivity());
			}
    		
    	});
    }

    /**
     * Called from initSDK's success callback, so the listener is registered again after each
     * successful init.
     */
    public void setLogoutCallback() {
        UCGameSdk sdk = UCGameSdk.defaultSdk();
        // 登录超时和退出账号的情况的通知
        try {
            sdk.setLogoutNotifyListener(new UCCallbackListener<String>() {
                // 当SDK退出或者出现登录超时的时候须要game提供相应处理方法回调

            	public void callback(int statuscode, String msg) {
					String s = "游戏接收到用户退出通知。" + msg +statuscode;
					Log.e("UCGameSdk",s);
					// A -10 status re-runs initSDK before the script is told, unlike login and
					// pay, where the script is told first.
					switch (statuscode) {
						case -10:
							//初始化supersdk.创建浮动按钮
							initSDK();
					break;
					}
					JSONObject jsonObj = new JSONObject();
					try {		
						// The sid is read but not added, so logout_result carries only the code
						// and message.
						UCGameSdk.defaultSdk().getSid();
		        		jsonObj.put("event_name", "logout_result");
		        		jsonObj.put("result_code", statuscode);
		        		jsonObj.put("result_msg", msg);
		        		
	        		} catch (JSONException e) {
	        			e.printStackTrace();
	        		}
					String message = jsonObj.toString();
					Dispatcher.callLuaAsyn(message);
				}
            });
        } catch (UCCallbackListenerNullException e) {
            e.printStackTrace();
        }
    }
    
    
    /**
     * 退出账号
     */
    public void logout(){
    	// Only asks the SDK to log out; the outcome reaches the script through the listener set in
    	// setLogoutCallback.
    	AppActivity.getMainActivity().runOnUiThread(new Runnable() {
    		@Override
			public void run() {
				UCGameSdk.defaultSdk().logout();
			}
    		
    	});
    }
    
    /**
     * 退出sdk
     */
    public void exitSDK(){
    	// Unlike destroy, this leaves the float button alone and forwards the exit result to the
    	// script as exit_sdk_result.
    	AppActivity.getMainActivity().runOnUiThread(new Runnable() {
    		@Override
			public void run() {
				try {
					UCGameSdk.defaultSdk().exitSDK(AppActivity.getMainActivity(), new UCCallbackListener<String>() {
						@Override
						public void callback(int statuscode, String msg) {
							JSONObject jsonObj = new JSONObject();
							try {		
								UCGameSdk.defaultSdk().getSid();
				        		jsonObj.put("event_name", "exit_sdk_result");
				        		jsonObj.put("result_code", statuscode);
				        		jsonObj.put("result_msg", msg);
			        		} catch (JSONException e) {
			        			e.printStackTrace();
			        		}
							String message = jsonObj.toString();
							Dispatcher.callLuaAsyn(message);
						}
					});
				} catch (UCCallbackListenerNullException e) {
					e.printStackTrace();
				} catch (UCMissActivityException e) {
					e.printStackTrace();
				}
			}
    	});
    }
}
