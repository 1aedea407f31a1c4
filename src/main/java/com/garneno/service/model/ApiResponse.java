package com.garneno.service.model;

/** 旧版服务应答；代码只把它声明为字段类型。 */
public class ApiResponse {
}
