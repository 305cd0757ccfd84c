@file:JvmName("RequestServiceKt")

package com.belreza.commandos

val ADDRESS get() = System.getProperty("backend.address", "https://backend.example/api/1.0/log")
