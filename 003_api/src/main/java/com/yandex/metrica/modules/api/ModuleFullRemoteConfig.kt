package com.yandex.metrica.modules.api

/**
 * Полная удалённая конфигурация модуля.
 *
 * @property commonIdentifiers Общие идентификаторы
 * @property remoteConfigMetaInfo Метаданные удалённой конфигурации
 * @property moduleConfig Конфигурация модуля
*/
public data class ModuleFullRemoteConfig(
    public val commonIdentifiers: CommonIdentifiers,
    public val remoteConfigMetaInfo: RemoteConfigMetaInfo,
    public val moduleConfig: Any?
)
