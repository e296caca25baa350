package com.brirator.framework;

import android.app.Activity;
import android.app.Application;

import com.brirator.framework.base.BaseAgent;
import com.brirator.framework.pay.BasePayAgent;
import com.brirator.framework.pay.PayRequest;
import com.brirator.framework.pay.PayResponse;
import com.brirator.framework.utils.SysConfig;
import com.brirator.plugins.market.VivoMarketAgent;
import com.brirator.plugins.pay.VivoPayAgent;
import com.brirator.plugins.pay.WeChatPayAgent;
import com.brirator.third.wechat.WeChatApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * What the game calls: applicationOnCreate from its Application, init from its activity, then
 * pay and exitGame. Answers come to the one LySdkListener that the game sets.
 */
public class LySdk {
    private static LySdk            mInstance       = null;

    private Application             mApplication    = null;
    private Activity                mActivity       = null;
    private Runnable                mOpenExitGame   = null;
    private LySdkListener           mListener       = null;

    private List<BaseAgent>         m_agents        = new ArrayList<BaseAgent>();
    private Map<String, BasePayAgent> m_payAgents   = new HashMap<String, BasePayAgent>();

    public interface LySdkListener {
        void onPayFinish(PayResponse response);

        void onConfirmExitGame(boolean confirm);
    }

    public static LySdk getInstance() {
        if (mInstance == null) {
            mInstance = new LySdk();
        }
        return mInstance;
    }

    /**
     * Loads SysConfig, creates the plug-in agents, registers with WeChat and hands the
     * application to each agent.
     */
    public void applicationOnCreate(Application application) {
        mApplication = application;
        SysConfig.load(application);

        m_agents = new ArrayList<BaseAgent>();
        m_payAgents = new HashMap<String, BasePayAgent>();
        m_agents.add(new VivoMarketAgent());
        BasePayAgent[] payAgents = {new VivoPayAgent(), new WeChatPayAgent()};
        for (BasePayAgent agent : payAgents) {
            m_agents.add(agent);
            m_payAgents.put(agent.getPayType(), agent);
        }

        WeChatApi.getInstance().register(application);
        for (BaseAgent agent : m_agents) {
            agent.applicationOnCreate(application);
        }
    }

    /**
     * Keeps the activity and inits each agent. True when every agent is inited.
     */
    public boolean init(Activity activity) {
        mActivity = activity;
        boolean ret = true;
        for (BaseAgent agent : m_agents) {
            if (agent.init(activity) == false) {
                ret = false;
            }
        }
        return ret;
    }

    /**
     * Hands the request to the pay agent of its type, which answers through the listener. False
     * when no agent has that type.
     */
    public boolean pay(String payType, String payId) {
        BasePayAgent agent = m_payAgents.get(payType);
        if (agent == null) {
            return false;
        }
        agent.doPay(mActivity, new PayRequest(payType, payId));
        return true;
    }

    /**
     * Runs the exit handler that the market agent set, on the UI thread.
     */
    public void exitGame() {
        if (mOpenExitGame != null) {
            LyThread.runOnUiThread(mOpenExitGame);
        }
    }

    public void setOpenExitGame(Runnable openExitGame) {
        mOpenExitGame = openExitGame;
    }

    public void onConfirmExitGame(boolean confirm) {
        if (mListener != null) {
            mListener.onConfirmExitGame(confirm);
        }
    }

    public void onPayFinish(PayResponse response) {
        if (mListener != null) {
            mListener.onPayFinish(response);
        }
    }

    public void setListener(LySdkListener listener) {
        mListener = listener;
    }

    public Application getApplication() {
        return mApplication;
    }

    public Activity getActivity() {
        return mActivity;
    }

    public ClassLoader getClassLoader() {
        return mApplication.getClassLoader();
    }
}
