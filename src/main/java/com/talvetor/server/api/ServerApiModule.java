package com.talvetor.server.api;

import android.content.Context;

import com.google.inject.AbstractModule;
import com.talvetor.palm.guangdongzhongyiyuan.R;

/**
 * Binds the server layer for RoboGuice (listed in roboguice_modules): one shared ServerApi that
 * talks to the address of the server_url setting.
 */
public class ServerApiModule extends AbstractModule {

    private final Context context;

    public ServerApiModule(Context context) {
        this.context = context;
    }

    @Override
    protected void configure() {
        bind(ServerApi.class).to(ServerApiImpl.class);
        bind(JsonRequestBuilder.class).to(JsonRequestBuilderImpl.class);
        bind(JsonResponseParser.class).to(JsonResponseParserImpl.class);
        bind(HttpApiClient.class).toInstance(
                new HttpApiClientImpl(context, context.getString(R.string.server_url)));
    }
}
