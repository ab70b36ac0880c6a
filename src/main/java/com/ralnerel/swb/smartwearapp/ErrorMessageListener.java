package com.ralnerel.swb.smartwearapp;

final class ErrorMessageListener implements com.a.b.x {
    ErrorMessageListener() {
    }

    @Override
    public void a(com.a.b.ad e) {
        // Passes on only the exception's message.
        com.a.b.ae.c("Error: ", e.getMessage());
    }
}
