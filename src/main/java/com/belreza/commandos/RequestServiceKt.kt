@file:JvmName("RequestServiceKt")

package com.belreza.commandos

val ADDRESS = "https://backend.example/api/1.0/log"
