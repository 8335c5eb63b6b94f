package com.yandex.metrica.modules.api

/**
 * Общие идентификаторы.
 *
 * @property uuid Идентификатор UUID
 * @property device Идентификатор устройства
 */
public data class CommonIdentifiers(
    public val uuid: String?,
    public val device: String?,
)
