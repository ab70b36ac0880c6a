package com.ralnerel.swb.smartwearapp;

class SendMessageResultCallback implements com.google.android.gms.common.api.x<com.google.android.gms.wearable.q> {
    final SendMessageTask2 task;

    SendMessageResultCallback(SendMessageTask2 task) {
        this.task = task;
    }

    @Override
    public void a(com.google.android.gms.wearable.q dataItemResult) {
    }
}
