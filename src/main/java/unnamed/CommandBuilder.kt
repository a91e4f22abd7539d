package unnamed

/**
 * Multi-packet commands of a Torre scale. Each packet: command, packet count, packet index (from
 * 1), payload length, and up to 16 payload bytes. The payload of the Wi-Fi command is the SSID, a
 * zero byte and the password; of the server commands, the domain.
 */
object CommandBuilder {
    const val CMD_WIFI = 0x09
    const val CMD_SERVER_DOMAIN = 0x0C
    const val CMD_SERVER_DOMAIN_SILENT = 0x0E

    @JvmStatic
    fun buildWifiConfigCommand(ssid: String, password: String?): List<ByteArray> =
        packets(CMD_WIFI, ssid.toByteArray() + 0 + (password ?: "").toByteArray())

    @JvmStatic
    fun buildServerDomainCommand(domain: String): List<ByteArray> = packets(CMD_SERVER_DOMAIN, domain.toByteArray())

    @JvmStatic
    fun buildServerDomainSilentCommand(url: String): List<ByteArray> = packets(CMD_SERVER_DOMAIN_SILENT, url.toByteArray())

    private fun packets(cmd: Int, payload: ByteArray): List<ByteArray> {
        val chunks = if (payload.isEmpty()) listOf(payload) else payload.toList().chunked(16).map { it.toByteArray() }
        return chunks.mapIndexed { i, chunk ->
            byteArrayOf(cmd.toByte(), chunks.size.toByte(), (i + 1).toByte(), chunk.size.toByte()) + chunk
        }
    }
}
