package com.yandex.metrica.modules.api

/**
 * Метаданные удалённой конфигурации.
 *
 * @property firstSendTime Время первой отправки конфигурации
 * @property lastUpdateTime Время последнего обновления конфигурации
 */
public data class RemoteConfigMetaInfo(
    public val firstSendTime: Long,
    public val lastUpdateTime: Long,
)
