/*
 * Builds MenuProto.MenuInfo messages through MenuInfoKt.Dsl: each entry point wraps a builder,
 * runs the caller's block to set fields, then calls _build.
 */
@file:JvmName("MenuInfoKtKt")

package com.example.lambdaai_uvc

/**
 * Starts from newBuilder(), so any field the block leaves unset keeps its proto default.
 */
@kotlin.jvm.JvmName("_initializemenuInfo")
public inline fun menuInfo(block: com.example.lambdaai_uvc.MenuInfoKt.Dsl.() -> kotlin.Unit): com.example.lambdaai_uvc.MenuProto.MenuInfo =
  com.example.lambdaai_uvc.MenuInfoKt.Dsl._create(com.example.lambdaai_uvc.MenuProto.MenuInfo.newBuilder()).apply { block() }._build()

/**
 * Starts from toBuilder() of the receiver, so unset fields keep this message's values, while the
 * immutable receiver stays unchanged.
 */
public inline fun com.example.lambdaai_uvc.MenuProto.MenuInfo.copy(block: com.example.lambdaai_uvc.MenuInfoKt.Dsl.() -> kotlin.Unit): com.example.lambdaai_uvc.MenuProto.MenuInfo =
  com.example.lambdaai_uvc.MenuInfoKt.Dsl._create(this.toBuilder()).apply { block() }._build()
