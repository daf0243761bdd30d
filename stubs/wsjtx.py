#!/usr/bin/env python3
"""Stand-in for WSJT-X reporting to the program over its UDP protocol ("UDP Server" in WSJT-X's Reporting
settings), for the program's WSJT-X listener and activity tracker.

It sends WSJT-X messages built from its arguments from one UDP socket to the program's port on
127.0.0.1, and prints every message the program sends back to that socket (the program answers the
sender of the last datagram): Heartbeat, Highlight Callsign, Reply, Clear.

Message format (WSJT-X NetworkMessage.hpp; Qt QDataStream, big-endian): quint32 magic 0xadbccbda,
quint32 schema (2), quint32 type, then the Id (utf8) and the fields of the type. utf8 is a quint32
length and the bytes (0xffffffff for null), QTime the ms since midnight (quint32), bool one byte,
double 8 bytes, QColor a qint8 spec (1 RGB, 0 invalid) and five quint16 (alpha, r, g, b, pad).

Usage: python3 stubs/wsjtx.py [-p PORT] [-i ID] [-t SECONDS] COMMAND ...
  -p PORT      the program's port (the profile's WSJT-X logging port), default 2237
  -i ID        the WSJT-X instance Id, default "WSJT-X"
  -t SECONDS   after the commands, keep printing replies for this long (0: until killed), default 5
Each COMMAND is one argument (quote it); commands are read from standard input as well, a line
each, when it is not a terminal:
  heartbeat                           Heartbeat (0): Id, max schema 3, version, revision
  decode SNR DF MODE MESSAGE...       Decode (2) in the current 15 s period, e.g.
                                      "decode -10 1200 ~ CQ K1ABC FN42"
  clear [WINDOW]                      Clear (3), WINDOW 0 Band Activity, 1 Rx Frequency, 2 both
  log CALL BAND [GRID [MODE [SENT [RCVD]]]]
                                      Logged ADIF (12) of a QSO ended now, e.g. "log W1AW 20m FN31 FT8"
  sleep SECONDS                       wait (replies are printed meanwhile)
"""
import datetime
import socket
import struct
import sys
import threading
import time

MAGIC = 0xADBCCBDA
SCHEMA = 2
BAND_FREQ = {"160m": 1.840, "80m": 3.573, "60m": 5.357, "40m": 7.074, "30m": 10.136, "20m": 14.074,
             "17m": 18.100, "15m": 21.074, "12m": 24.915, "10m": 28.074, "6m": 50.313, "4m": 70.154,
             "2m": 144.174, "70cm": 432.174}
TYPES = {0: "heartbeat", 1: "status", 2: "decode", 3: "clear", 4: "reply", 5: "qso-logged", 6: "close",
         7: "replay", 8: "halt-tx", 9: "free-text", 10: "wspr-decode", 11: "location", 12: "logged-adif",
         13: "highlight", 14: "switch-configuration", 15: "configure"}


def utf8(s):
    if s is None:
        return struct.pack(">I", 0xFFFFFFFF)
    b = s.encode("utf-8")
    return struct.pack(">I", len(b)) + b


def header(msg_type, ident):
    return struct.pack(">III", MAGIC, SCHEMA, msg_type) + utf8(ident)


def period_start_ms(now):
    """The start of the current 15 s period in ms since midnight: WSJT-X stamps every decode of a
    period with the period's start."""
    return ((now.hour * 60 + now.minute) * 60 + now.second // 15 * 15) * 1000


class Reader:
    def __init__(self, data):
        self.data, self.pos = data, 0

    def take(self, fmt):
        size = struct.calcsize(fmt)
        value = struct.unpack_from(fmt, self.data, self.pos)
        self.pos += size
        return value[0] if len(value) == 1 else value

    def utf8(self):
        n = self.take(">I")
        if n == 0xFFFFFFFF:
            return None
        s = self.data[self.pos:self.pos + n].decode("utf-8", "replace")
        self.pos += n
        return s

    def color(self):
        spec, alpha, r, g, b, _pad = self.take(">bHHHHH")
        if spec == 0:
            return "invalid"
        return "#%02x%02x%02x" % (r >> 8, g >> 8, b >> 8)


def describe(data):
    """One line for a message the program sent."""
    rd = Reader(data)
    magic, schema, msg_type = rd.take(">III")
    if magic != MAGIC:
        return "not a WSJT-X message (%d bytes)" % len(data)
    ident = rd.utf8()
    name = TYPES.get(msg_type, "type %d" % msg_type)
    if msg_type == 0:
        max_schema = rd.take(">I")
        version, revision = rd.utf8(), rd.utf8()
        return "%s id=%s schema=%d max_schema=%d version=%s revision=%s" % (name, ident, schema, max_schema, version, revision)
    if msg_type == 13:
        call = rd.utf8()
        bg, fg = rd.color(), rd.color()
        last = rd.take(">?")
        return "%s id=%s call=%s bg=%s fg=%s last_only=%s" % (name, ident, call, bg, fg, last)
    if msg_type == 4:
        ms = rd.take(">I")
        snr = rd.take(">i")
        dt = rd.take(">d")
        df = rd.take(">I")
        mode, message = rd.utf8(), rd.utf8()
        low_confidence = rd.take(">?")
        modifiers = rd.take(">B")
        t = "%02d:%02d:%02d" % (ms // 3600000, ms // 60000 % 60, ms // 1000 % 60)
        return "%s id=%s time=%s snr=%d dt=%.1f df=%d mode=%s message='%s' low_confidence=%s modifiers=0x%02x" % (
            name, ident, t, snr, dt, df, mode, message, low_confidence, modifiers)
    if msg_type == 3:
        window = rd.take(">B") if rd.pos < len(data) else 0
        return "%s id=%s window=%d" % (name, ident, window)
    return "%s id=%s (%d bytes)" % (name, ident, len(data))


def build(words, ident):
    """The datagram of one command, None for sleep."""
    cmd = words[0].lower()
    now = datetime.datetime.now(datetime.timezone.utc)
    if cmd == "heartbeat":
        return header(0, ident) + struct.pack(">I", 3) + utf8("2.6.1") + utf8("stand-in")
    if cmd == "decode":
        snr, df, mode = int(words[1]), int(words[2]), words[3]
        message = " ".join(words[4:])
        return (header(2, ident) + struct.pack(">?Iid", True, period_start_ms(now), snr, 0.1)
                + struct.pack(">I", df) + utf8(mode) + utf8(message) + struct.pack(">??", False, False))
    if cmd == "clear":
        window = int(words[1]) if len(words) > 1 else 0
        return header(3, ident) + struct.pack(">B", window)
    if cmd == "log":
        call, band = words[1].upper(), words[2].lower()
        grid = words[3] if len(words) > 3 else ""
        mode = words[4] if len(words) > 4 else "FT8"
        sent = words[5] if len(words) > 5 else "-10"
        rcvd = words[6] if len(words) > 6 else "-12"
        start = now - datetime.timedelta(minutes=1)
        fields = [("call", call), ("gridsquare", grid), ("mode", mode), ("rst_sent", sent), ("rst_rcvd", rcvd),
                  ("qso_date", start.strftime("%Y%m%d")), ("time_on", start.strftime("%H%M%S")),
                  ("qso_date_off", now.strftime("%Y%m%d")), ("time_off", now.strftime("%H%M%S")),
                  ("band", band), ("freq", "%.6f" % BAND_FREQ.get(band, 0.0)), ("station_callsign", "N0CALL"),
                  ("tx_pwr", "50")]
        record = " ".join("<%s:%d>%s" % (k, len(v), v) for k, v in fields if v) + " <EOR>"
        adif = "\n<adif_ver:5>3.1.0\n<programid:6>WSJT-X\n<EOH>\n" + record
        return header(12, ident) + utf8(adif)
    if cmd == "sleep":
        return None
    raise ValueError("unknown command: " + " ".join(words))


def main():
    args = sys.argv[1:]
    port, ident, listen = 2237, "WSJT-X", 5.0
    commands = []
    while args:
        a = args.pop(0)
        if a == "-p":
            port = int(args.pop(0))
        elif a == "-i":
            ident = args.pop(0)
        elif a == "-t":
            listen = float(args.pop(0))
        elif a in ("-h", "--help"):
            print(__doc__)
            return
        else:
            commands.append(a)

    sock = socket.socket(socket.AF_INET, socket.SOCK_DGRAM)
    sock.bind(("127.0.0.1", 0))
    target = ("127.0.0.1", port)
    print("wsjtx stand-in on 127.0.0.1:%d sending to 127.0.0.1:%d" % (sock.getsockname()[1], port), flush=True)

    def receive():
        while True:
            try:
                data, _addr = sock.recvfrom(65536)
            except OSError:
                return
            try:
                print("received " + describe(data), flush=True)
            except struct.error:
                print("received a short message (%d bytes)" % len(data), flush=True)

    threading.Thread(target=receive, daemon=True).start()

    def run(line):
        words = line.split()
        if not words:
            return
        try:
            data = build(words, ident)
        except (ValueError, IndexError) as e:
            print("error: %s" % e, flush=True)
            return
        if data is None:
            time.sleep(float(words[1]))
            return
        sock.sendto(data, target)
        print("sent " + " ".join(words), flush=True)
        time.sleep(0.2)

    for c in commands:
        run(c)
    if not sys.stdin.isatty():
        for line in sys.stdin:
            run(line)
    if listen > 0:
        time.sleep(listen)
    else:
        while True:
            time.sleep(3600)


if __name__ == "__main__":
    main()
