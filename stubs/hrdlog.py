#!/usr/bin/env python3
"""Stand-in for the HRDLog.net upload robot (http://robot.hrdlog.net/newentry.aspx), which the
program reaches over plain http. Start the program with -Dhttp.proxyHost=127.0.0.1
-Dhttp.proxyPort=PORT: its request then comes here in proxy form, and this server answers it.

A POST to /newentry.aspx (application/x-www-form-urlencoded) carries Callsign, App, Code, ADIFData
(one ADIF record ending in <eor>). The server checks the code, parses the record and keeps the
QSOs of each callsign, keyed by call, date and time on (hhmm):

  new QSO                  <NewEntry><insert>1</insert><id>N</id></NewEntry>
  QSO already stored       <insert>0</insert> and <error>Duplicate QSO ...</error>
  wrong code, no CALL/QSO_DATE/TIME_ON    <error>...</error>

each tag on its own line, as the program reads the answer line by line. Every upload is printed
and, with --log FILE, appended to FILE as one JSON line. A GET lists the stored QSOs.

    python3 stubs/hrdlog.py [PORT] [--code CALL=CODE ...] [--log FILE]      (PORT 8095 by default)

Without --code any callsign is accepted with any code that is not empty.
"""
import argparse
import json
import re
import sys
import threading
import time
import urllib.parse
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from xml.sax.saxutils import escape

FIELD = re.compile(r"<([A-Za-z0-9_]+)(?::(\d+)(?::[A-Za-z])?)?>")


def parse_adif(text):
    """The fields of the first ADIF record in text, names upper-cased: {"CALL": "DL1ABC", ...}."""
    fields = {}
    pos = 0
    while True:
        m = FIELD.search(text, pos)
        if not m:
            break
        name = m.group(1).upper()
        if name in ("EOR", "EOH"):
            if name == "EOR":
                break
            fields = {}
            pos = m.end()
            continue
        length = int(m.group(2) or 0)
        fields[name] = text[m.end():m.end() + length]
        pos = m.end() + length
    return fields


class Robot:
    """The codes of the accounts and the QSOs stored for each callsign."""

    def __init__(self, codes, log_file):
        self.codes = codes          # CALL -> code; empty: any non-empty code
        self.log_file = log_file
        self.qsos = {}              # CALL -> {(call, date, hhmm): fields}
        self.next_id = 1
        self.lock = threading.Lock()

    def check_code(self, callsign, code):
        if not code:
            return False
        if not self.codes:
            return True
        return self.codes.get(callsign.upper()) == code

    @staticmethod
    def key(fields):
        return (fields.get("CALL", "").upper(), fields.get("QSO_DATE", ""), fields.get("TIME_ON", "")[:4])

    def handle(self, form):
        """Returns the answer's lines inside <NewEntry> for one upload."""
        callsign = form.get("Callsign", "")
        if not self.check_code(callsign, form.get("Code", "")):
            return ["<error>Invalid code for %s</error>" % escape(callsign)]
        fields = parse_adif(form.get("ADIFData", ""))
        missing = [n for n in ("CALL", "QSO_DATE", "TIME_ON") if not fields.get(n)]
        if missing:
            return ["<error>Missing ADIF field %s</error>" % ", ".join(missing)]
        with self.lock:
            log = self.qsos.setdefault(callsign.upper(), {})
            if self.key(fields) in log:
                return ["<insert>0</insert>", "<error>Duplicate QSO %s</error>" % escape(" ".join(self.key(fields)))]
            fields["_id"] = self.next_id
            self.next_id += 1
            log[self.key(fields)] = fields
            return ["<insert>1</insert>", "<id>%d</id>" % fields["_id"]]

    def record(self, form, answer):
        entry = {"time": time.strftime("%Y-%m-%d %H:%M:%S"), "callsign": form.get("Callsign", ""),
                 "app": form.get("App", ""),
                 "fields": parse_adif(form.get("ADIFData", "")), "answer": answer}
        print("upload:", json.dumps(entry), flush=True)
        if self.log_file:
            with self.lock, open(self.log_file, "a", encoding="utf-8") as f:
                f.write(json.dumps(entry) + "\n")

    def listing(self):
        lines = []
        with self.lock:
            for callsign, log in sorted(self.qsos.items()):
                for key, fields in log.items():
                    lines.append("%s %s %s %s id=%d %s" % (callsign, key[1], key[2], key[0], fields["_id"],
                                                           " ".join("%s=%s" % (k, v) for k, v in fields.items()
                                                                    if k not in ("CALL", "QSO_DATE", "TIME_ON", "_id"))))
        return "\n".join(lines) + "\n"


class Handler(BaseHTTPRequestHandler):
    robot = None

    def send(self, code, body, ctype):
        data = body.encode("utf-8")
        self.send_response(code)
        self.send_header("Content-Type", ctype)
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def do_POST(self):
        path = urllib.parse.urlparse(self.path).path
        if not path.lower().endswith("/newentry.aspx"):
            self.send(404, "not found\n", "text/plain")
            return
        body = self.rfile.read(int(self.headers.get("Content-Length", 0))).decode("utf-8")
        form = {k: v[0] for k, v in urllib.parse.parse_qs(body, keep_blank_values=True).items()}
        answer = self.robot.handle(form)
        self.robot.record(form, answer)
        self.send(200, '<?xml version="1.0" encoding="utf-8"?>\r\n<NewEntry>\r\n'
                  + "".join("  %s\r\n" % line for line in answer) + "</NewEntry>\r\n", "text/xml; charset=utf-8")

    def do_GET(self):
        self.send(200, self.robot.listing(), "text/plain; charset=utf-8")

    def log_message(self, fmt, *args):
        sys.stderr.write("hrdlog: " + (fmt % args) + "\n")


def main():
    ap = argparse.ArgumentParser(description=__doc__.split("\n")[0])
    ap.add_argument("port", nargs="?", type=int, default=8095)
    ap.add_argument("--code", action="append", default=[], metavar="CALL=CODE",
                    help="an account's upload code (repeatable); none: any non-empty code")
    ap.add_argument("--log", help="append each upload to this file as a JSON line")
    args = ap.parse_args()
    codes = {}
    for c in args.code:
        call, _, code = c.partition("=")
        codes[call.upper()] = code
    Handler.robot = Robot(codes, args.log)
    server = ThreadingHTTPServer(("127.0.0.1", args.port), Handler)
    print("hrdlog stand-in on 127.0.0.1:%d" % args.port, flush=True)
    server.serve_forever()


if __name__ == "__main__":
    main()
