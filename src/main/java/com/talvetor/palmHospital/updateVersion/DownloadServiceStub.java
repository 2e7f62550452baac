package com.talvetor.palmHospital.updateVersion;

/**
 * The download service's binder: keeps the callbacks the service broadcasts to.
 */
class DownloadServiceStub extends DownloadService {

    private final NewVersionDownloadService service;

    DownloadServiceStub(NewVersionDownloadService service) {
        this.service = service;
    }

    @Override
    public void registerListener(DownloadCallback callback) {
        service.callbacks.register(callback);
    }

    @Override
    public void unregisterListener(DownloadCallback callback) {
        service.callbacks.unregister(callback);
    }
}
